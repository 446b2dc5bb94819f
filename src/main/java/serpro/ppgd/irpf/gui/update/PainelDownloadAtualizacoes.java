/*
 * Builds a fixed-size Swing panel that reports a file transfer: a header strip with a title and
 * icon over a background image, and below it a description label, a progress bar, a percentage
 * label and a cancel button. The constructor stores the title and icon before laying out the
 * components, because the header label reads them while it is being built. It then sets the
 * background images and fixes the bar range at 0 to 100. Callers drive the display through the
 * component getters, and the cancel button closes the enclosing dialog through GuiUtil.
 */
package serpro.ppgd.irpf.gui.update;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

import serpro.ppgd.irpf.gui.componente.JImagemPanel;
import serpro.ppgd.irpf.gui.util.GuiUtil;

public class PainelDownloadAtualizacoes extends JPanel {

	/**
	 * Header text, read only while initComponents builds lblTitulo; the label keeps the copy it
	 * took at construction.
	 */
	private String titulo;
	/**
	 * Header icon, copied into lblTitulo during construction in the same way as titulo.
	 */
	private Icon iconeTitulo;
		
	private JButton btnCancelar;
    private JImagemPanel jImagemPanel1;
    private JImagemPanel jImagemPanel2;
    private JPanel jPanel1;
    private JLabel lblDescricao;
    private JLabel lblPercentual;
    private JLabel lblTitulo;
    private JProgressBar progressBar;
    
    public PainelDownloadAtualizacoes(String titulo, Icon iconeTitulo) {
    	this.titulo = titulo;
    	this.iconeTitulo = iconeTitulo;
    	// Must run before the two setBackgroundImage calls, because the image panels are only
    	// created inside initComponents and would still be null before it.
    	initComponents();
        jImagemPanel1.setBackgroundImage(GuiUtil.getImage("/imagens/cabecalhoFundo.png").getImage());
        jImagemPanel2.setBackgroundImage(GuiUtil.getImage("/imagens/fundo-update.png").getImage());
        
        // With a range of 0 to 100, the bar value is read as a percentage: setValue(39) fills 39
        // of 100 units, matching a "39 % completo" label.
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
    }

    /**
     * Creates the child components and nests three GroupLayouts. This panel holds jImagemPanel2,
     * which stacks the header jImagemPanel1 above the transparent jPanel1 that holds the progress
     * controls.
     */
    private void initComponents() {

        jImagemPanel2 = new JImagemPanel();
        jPanel1 = new JPanel();
        btnCancelar = new JButton();
        lblDescricao = new JLabel();
        progressBar = new JProgressBar();
        lblPercentual = new JLabel();
        jImagemPanel1 = new JImagemPanel();
        lblTitulo = new JLabel();

        // The light blue line border frames the whole panel, and the preferred size of 425 by 200
        // sets the window size when it is packed.
        setBorder(BorderFactory.createLineBorder(new Color(141, 189, 232)));
        setPreferredSize(new Dimension(425, 200));

        jImagemPanel2.setBackground(new Color(255, 255, 255));
        jImagemPanel2.setBorder(null);
        jImagemPanel2.setForeground(new Color(255, 255, 255));

        jPanel1.setBorder(null);
        // Left non-opaque so that the background image of jImagemPanel2 shows through behind the
        // progress controls.
        jPanel1.setOpaque(false);

        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        lblDescricao.setForeground(new Color(0, 74, 106));
        // These texts are only initial values; they stay on screen until a caller sets new text
        // through getLblDescricao and getLblPercentual.
        lblDescricao.setText("Transferindo arquivo 1 de 1");

        lblPercentual.setForeground(new Color(0, 74, 106));
        lblPercentual.setText("39 % completo");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The two labels and the bar share one stretchable column inside container gaps. The
        // percentage label is right-aligned, and the cancel button sits 161 pixels from the left
        // edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescricao, GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblPercentual, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(161, 161, 161)
                .addComponent(btnCancelar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The gap above the button starts at 23 and can grow without limit, so any extra height
        // lands there and keeps the button at the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblDescricao)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblPercentual)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE)
                .addComponent(btnCancelar)
                .addContainerGap())
        );

        jImagemPanel1.setBackground(new Color(255, 255, 255));

        lblTitulo.setFont(new Font("Ubuntu", 1, 15)); // NOI18N
        lblTitulo.setForeground(new Color(0, 76, 119));
        // Reads the fields the constructor assigned before calling initComponents; if that order
        // were reversed, the label would get a null icon and text.
        lblTitulo.setIcon(getIconeTitulo());
        lblTitulo.setText(getTitulo());

        GroupLayout jImagemPanel1Layout = new GroupLayout(jImagemPanel1);
        jImagemPanel1.setLayout(jImagemPanel1Layout);
        // The trailing gap of at least 309 pixels pushes the title toward the left edge of the
        // header.
        jImagemPanel1Layout.setHorizontalGroup(
            jImagemPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jImagemPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo)
                .addContainerGap(309, Short.MAX_VALUE))
        );
        jImagemPanel1Layout.setVerticalGroup(
            jImagemPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jImagemPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitulo, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jImagemPanel2Layout = new GroupLayout(jImagemPanel2);
        jImagemPanel2.setLayout(jImagemPanel2Layout);
        jImagemPanel2Layout.setHorizontalGroup(
            jImagemPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jImagemPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jImagemPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The header is held at its preferred height, and jPanel1 takes all the remaining vertical
        // space, less an unrelated gap and a bottom container gap.
        jImagemPanel2Layout.setVerticalGroup(
            jImagemPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jImagemPanel2Layout.createSequentialGroup()
                .addComponent(jImagemPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jImagemPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jImagemPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * This handler only closes the dialog that contains the panel; getBtnCancelar lets callers
     * attach further listeners to the same button.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
		GuiUtil.fecharDialog(this);
    }

	/**
	 * These getters return the live components rather than copies, so updates made by callers
	 * appear on screen directly.
	 */
	public JButton getBtnCancelar() {
		return btnCancelar;
	}

	public JLabel getLblDescricao() {
		return lblDescricao;
	}

	public JLabel getLblPercentual() {
		return lblPercentual;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	public String getTitulo() {
		return titulo;
	}

	/**
	 * Only replaces the field; lblTitulo was filled during construction and keeps its old text.
	 */
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public Icon getIconeTitulo() {
		return iconeTitulo;
	}

	/**
	 * Like setTitulo, this does not change the icon already set on lblTitulo.
	 */
	public void setIconeTitulo(Icon iconeTitulo) {
		this.iconeTitulo = iconeTitulo;
	}

}
