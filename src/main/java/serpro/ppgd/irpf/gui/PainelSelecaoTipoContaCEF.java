/*
 * Shows two mutually exclusive radio buttons for picking account type 1 or 2 and writes the choice
 * into the Codigo passed to the constructor. The constructor builds the widgets first. It then
 * copies the Codigo's current value onto the button group, forcing any value other than 1 or 2 to
 * 1. Only after that does it attach the click listeners, so this initial selection never runs
 * them. Each later click stores 1 or 2 in that Codigo and refreshes the OK button. OK closes the
 * surrounding dialog when a type is selected, and getTipo reports which button is on.
 */
package serpro.ppgd.irpf.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.Codigo;

public class PainelSelecaoTipoContaCEF extends javax.swing.JPanel {

    private int tipo;
    /**
     * The constructor and its anonymous listeners use their parameter of the same name, so they
     * read and write the caller's Codigo, not this field.
     */
    private Codigo tipoContaCEF = new Codigo(); 
	
    public PainelSelecaoTipoContaCEF(Codigo tipoContaCEF) {
        // Must run first: the radio buttons, group and OK button are only created inside
        // initComponents, and every line below uses them.
        initComponents();
		// A value of 1 or 2 selects the matching button; any other value, for example 0 or 3, goes
		// to the else branch and becomes type 1.
		if (tipoContaCEF.asInteger() == 1) {
			grpTipoContaCaixa.setSelected(rbTipoCEFTipo1.getModel(), true);	
		} else if (tipoContaCEF.asInteger() == 2) {
			grpTipoContaCaixa.setSelected(rbTipoCEFTipo2.getModel(), true);	
		} else {
			// The forced default of 1 is written between setObservadoresAtivos(false) and
			// setObservadoresAtivos(true), while the writes made by later clicks happen with
			// observers on.
			tipoContaCEF.setObservadoresAtivos(false);
			tipoContaCEF.setConteudo(1);
			tipoContaCEF.setObservadoresAtivos(true);
			grpTipoContaCaixa.setSelected(rbTipoCEFTipo1.getModel(), true);	
		}
        // Each button writes its own number into the caller's Codigo, so that Codigo always
        // matches the latest click.
        rbTipoCEFTipo1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                   tipoContaCEF.setConteudo(1);
                   habilitarBtOK();
            }
        });
        rbTipoCEFTipo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                   tipoContaCEF.setConteudo(2);
                   habilitarBtOK();    
            }
        });
		// Every branch above selects a button, so OK starts enabled.
		habilitarBtOK();
	}
	
	/**
	 * Enables OK exactly when one of the two buttons is on; the ButtonGroup keeps at most one of
	 * them selected.
	 */
	private void habilitarBtOK() {
		
		if (!rbTipoCEFTipo1.isSelected() && !rbTipoCEFTipo2.isSelected()) {
			btOk.setEnabled(false);
		} else {
			btOk.setEnabled(true);
		}
	}

    private void initComponents() {//GEN-BEGIN:initComponents
        grpTipoContaCaixa = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();
        rbTipoCEFTipo1 = new JRadioButton();
        rbTipoCEFTipo2 = new JRadioButton();
        jLabel1 = new JLabel();
        btOk = new JButton();
        jSeparator1 = new JSeparator();

        jScrollPane1.setBorder(null);

        jTextPane1.setEditable(false);
        // With the panel's background and no border, the read-only text pane looks like a plain
        // label.
        jTextPane1.setBackground(getBackground());
        jTextPane1.setBorder(null);
        jTextPane1.setText("Selecione o tipo de conta o qual você deseja informar (para facilitar,\nverifique como está escrito o número da conta em seu cartão de débito):");
        jScrollPane1.setViewportView(jTextPane1);

        // Adding both buttons to one ButtonGroup makes selecting one clear the other.
        grpTipoContaCaixa.add(rbTipoCEFTipo1);
        rbTipoCEFTipo1.setText("<html><table>  <tr><td><b>TIPO 1</b> - por exemplo, os dados bancários fictícios:<br></td></tr> <tr><td><b>CONTA CORRENTE</b></td><td><b>POUPANÇA</b></td></tr>  <tr><td><b>1234  001  00012345-2</b>, ou seja,</td><td><b>1234 013 00012345-6</b>, ou seja,</td></tr>  <tr><td><b>Agência:</b> 1234 <b>Operação:</b> 001</td><td><b>Agência:</b> 1234 <b>Operação:</b> 013</td</tr>  <tr><td><b>Conta:</b> 12345-2</td><td><b>Conta:</b> 12345-6</td></tr> </table>  </html>");
        grpTipoContaCaixa.add(rbTipoCEFTipo2);
        rbTipoCEFTipo2.setText("<html> <table> <tr><td><b>TIPO 2</b> - por exemplo, os dados bancários fictícios:<br></td></tr> <tr><td><b>CONTA CORRENTE</b></td><td><b>POUPANÇA</b></td></tr> <tr><td><b>1234  000432109876-5</b>, ou seja,</td><td><b>1234 000987654321-0</b>, ou seja,</td></tr> <tr><td><b>Agência:</b> 1234</td><td><b>Agência:</b> 1234</td></tr> <tr><td><b>Conta:</b> 432109876-5</td><td><b>Conta:</b> 987654321-0</td></tr> </table> </html>");

        // getResource returns null when the icon is not on the classpath, and the ImageIcon
        // construction then fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/icones/info.png")));

        btOk.setText("OK");
        btOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOkActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the icon sits beside a 444-pixel-wide text pane, OK is offset by a fixed
        // 242-pixel gap, and both radio buttons and the separator are right-aligned in one column
        // below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 444, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGap(242, 242, 242)
                                .addComponent(btOk)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rbTipoCEFTipo1, GroupLayout.Alignment.TRAILING)
                            .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(rbTipoCEFTipo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically, there is a 21-pixel top gap, then a 40-pixel-high text row, radio 1, a
        // 10-pixel separator and radio 2. A stretchable gap pushes OK to the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rbTipoCEFTipo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbTipoCEFTipo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btOk)
                .addContainerGap())
        );
    }//GEN-END:initComponents

	private void btOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btOkActionPerformed
        // Closes the dialog only when a type is chosen; otherwise it shows the message under the
        // key "ErroSelecioneItem" and the panel stays open.
        if (temTipoSelecionado()){
            GuiUtil.fecharDialog(this);
        } else { GuiUtil.mostrarErro("ErroSelecioneItem");}
	}//GEN-LAST:event_btOkActionPerformed

	/**
	 * Uses the same test as habilitarBtOK: true when either button is selected.
	 */
	private boolean temTipoSelecionado(){
		if (!rbTipoCEFTipo1.isSelected() && !rbTipoCEFTipo2.isSelected()){
			return false;
		}
		return true;
		}
	
    /**
     * Reads the buttons rather than the Codigo and returns a boxed value, so null can signal that
     * neither button is on.
     */
    public Integer getTipo() {
    	if (rbTipoCEFTipo1.isSelected()) {
    		return 1;
    	}
    	else if (rbTipoCEFTipo2.isSelected()){
    		return 2;
        	}
    	else {
    		return null;
    	}
    }
       
	

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private JButton btOk;
    private ButtonGroup grpTipoContaCaixa;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextPane jTextPane1;
    private JRadioButton rbTipoCEFTipo1;
    private JRadioButton rbTipoCEFTipo2;
    // End of variables declaration//GEN-END:variables
    
}
