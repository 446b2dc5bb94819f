/*
 * Shows one accumulated-income alimony payment as a white panel with the alimentando's CPF, name
 * and amount paid, plus an optional combo for picking an alimentando. The constructor stores the
 * item, builds the widgets, hides the separator for the last item, fills the labels and then
 * attaches the combo listeners; the fill and the listeners both rely on widgets that
 * initComponents creates. With no CPF on the payment, the combo is offered from a list loaded when
 * the panel is created. With a CPF that matches an alimentando in the open declaration, the
 * selected CPF and name are copied into the item. When no match is possible, a red warning appears
 * and the item is marked not to import.
 */
package serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditAlfa;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.alimentandos.Alimentando;
import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ItemPensaoAlimenticiaRendAcm;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Observador;

/**
 * Classe para o painel do bloco Rendimentos acumulados - Pagamentos efetuados a
 * vários alimentandos
 */
public class PainelItemPensaoAlimenticiaRendAcm extends JPanel {

    private ItemPensaoAlimenticiaRendAcm pensaoAlimenticia;
    /**
     * Loaded once per panel during field initialization, before the constructor body runs; an
     * empty list hides the combo and makes deveExibirOBS flag the item.
     */
    private List<ElementoTabela> alimentandos = CadastroTabelasIRPF.recuperarAlimentandosInforme();

    private static final long serialVersionUID = 1L;
    private JAutoCompleteEditAlfa cmbAlimentando;
    private JLabel lblCPFAlimentando;
    private JLabel lblNomeAlimentando;
    private JLabel lblOBSNaoImportar;
    private JLabel lblSelecaoAlimentando;
    private JLabel lblSeparador;
    private JLabel lblValorPago;
    private JPanel painelSelecaoAlimentando;

    /**
     * Construtor para a classe PainelItemPensaoAlimenticiaRendAcm
     *
     * @param pensaoAlimenticia
     * @param ultimo
     */
    public PainelItemPensaoAlimenticiaRendAcm(ItemPensaoAlimenticiaRendAcm pensaoAlimenticia, boolean ultimo) {
        super();
        this.pensaoAlimenticia = pensaoAlimenticia;
        initComponents();
        // The separator is a label with a 2-pixel grey top border at the bottom of the panel, so
        // hiding it on the last item leaves lines only between stacked items.
        lblSeparador.setVisible(!ultimo);
        preencherCampos();
        adcionarEventoOkCombo();
    }

    private void preencherCampos() {
        // The labels built in initComponents hold bare captions; these calls replace them with
        // HTML text that keeps the caption bold and appends the formatted item value.
        lblCPFAlimentando.setText("<html><b>CPF do Alimentando:</b> " + pensaoAlimenticia.getCpfAlimentando().formatado() + "</html>");
        lblNomeAlimentando.setText("<html><b>Nome do Alimentando:</b> " + pensaoAlimenticia.getAlimentando().formatado() + "</html>");
        lblValorPago.setText("<html><b>Valor Pago:</b> R$ " + pensaoAlimenticia.getValor().formatado() + "</html>");

        // There are three cases: no CPF and a non-empty list shows the combo; no CPF and an empty
        // list hides it, and deveExibirOBS then shows the warning; a CPF present hides the combo
        // and the alimentando is looked up instead.
        if (pensaoAlimenticia.getCpfAlimentando().isVazio()) {
            if (alimentandos.size() > 0) {
                cmbAlimentando.setDados(alimentandos);
                painelSelecaoAlimentando.setVisible(true);
            } else {
                painelSelecaoAlimentando.setVisible(false);
            }
        } else {
            // The lookup uses the unformatted CPF; on a match the selected CPF and name are filled
            // from the declaration's record, so no user choice is needed, and on null the selected
            // fields are left as they were.
            Alimentando alimentando = ControladorGui.getDemonstrativoAberto().getAlimentandos().getAlimentandoByCpf(pensaoAlimenticia.getCpfAlimentando().naoFormatado());
            if (alimentando != null) {
                pensaoAlimenticia.getCpfAlimentandoSelecionado().setConteudo(alimentando.getCpf().naoFormatado());
                pensaoAlimenticia.getNomeAlimentandoSelecionado().setConteudo(alimentando.getNome().naoFormatado());
            }
            painelSelecaoAlimentando.setVisible(false);
        }

        // This runs after the branches above because deveExibirOBS also sets the item's import
        // flag to false when it returns true.
        lblOBSNaoImportar.setVisible(deveExibirOBS());
    }

    private void adcionarEventoOkCombo() {
        // The combo's value is read as "cpf|name", for example "11111111111|ANA" sets the selected
        // CPF to "11111111111" and the selected name to "ANA".
        cmbAlimentando.getInformacao().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                String campo = (String) valorNovo;
                // An empty value or "-1" counts as no selection, so both selected fields are
                // cleared rather than left holding the last choice.
                if (!campo.isEmpty() && !campo.equals("-1")) {
                    // The pipe is escaped because split takes a regular expression, where a bare |
                    // means alternation.
                    String[] campos = campo.split("\\|");
                    if (campos.length > 0) {
                        pensaoAlimenticia.getCpfAlimentandoSelecionado().setConteudo(campos[0]);
                        pensaoAlimenticia.getNomeAlimentandoSelecionado().setConteudo(campos[1]);
                    }
                } else {
                    pensaoAlimenticia.getCpfAlimentandoSelecionado().clear();
                    pensaoAlimenticia.getNomeAlimentandoSelecionado().clear();
                }
            }

        });
        // Adiciona um listener para atualizar uma label que contém um ícone de aviso
// caso o usuário não tenha selecionado um alimentando no combo,
// e atualizar essa label para um ícone de ok, no caso contrário.
        ((JComboBox) cmbAlimentando.getComponenteEditor()).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (((JComboBox) cmbAlimentando.getComponenteEditor()).getSelectedIndex() == -1) {
                    // This is the same error icon set in initComponents, so a cleared combo looks
                    // the same as at startup; each event loads a new icon from the classpath.
                    lblSelecaoAlimentando.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png16px/erro.png")));
                } else {
                    lblSelecaoAlimentando.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/MN_verificar.png")));
                }
            }
        });

    }

    /**
     * Retorna verdadeiro se o alimentando do pagamento não constar na declaração
     * e o mesmo NÃO será importado
     */
    private boolean deveExibirOBS() {
        boolean deveExibir = false;
        // The method returns true in two cases: the payment has a CPF that is not in the open
        // declaration, or it has no CPF and there are no alimentandos to choose from. Otherwise it
        // returns false and leaves the import flag unchanged, because this method only ever sets
        // it to false.
        if (!pensaoAlimenticia.getCpfAlimentando().isVazio()) {
            // Se o alimentando não constar na declaração (verificando o CPF)
            if (!ControladorGui.getDemonstrativoAberto().getAlimentandos().isExisteCPF(pensaoAlimenticia.getCpfAlimentando().naoFormatado())) {
                deveExibir = true;

                // marca que o registro não deve ser importado
                pensaoAlimenticia.setImportar(false);
            }
        } else if (alimentandos.size() == 0) {
            deveExibir = true;

            // marca que o registro não deve ser importado
            pensaoAlimenticia.setImportar(false);
        }

        return deveExibir;
    }

    /**
     * All widgets are created and laid out with GroupLayout, where -2 means PREFERRED_SIZE and -1
     * means DEFAULT_SIZE, so a triple such as (-2, 589, -2) fixes the width at 589.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        lblCPFAlimentando = new JLabel();
        lblNomeAlimentando = new JLabel();
        lblValorPago = new JLabel();
        lblSeparador = new JLabel();
        lblOBSNaoImportar = new JLabel();
        painelSelecaoAlimentando = new JPanel();
        lblSelecaoAlimentando = new JLabel();
        cmbAlimentando = new JAutoCompleteEditAlfa();

        setBackground(new Color(255, 255, 255));

        lblCPFAlimentando.setFont(FontesUtil.FONTE_NORMAL);
        lblCPFAlimentando.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // This is a placeholder caption; preencherCampos overwrites it with the full value.
        lblCPFAlimentando.setText("<html><b>CPF do Alimentando:");
        lblCPFAlimentando.setAlignmentY(0.0F);

        lblNomeAlimentando.setFont(FontesUtil.FONTE_NORMAL);
        lblNomeAlimentando.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblNomeAlimentando.setText("<html><b>Nome do Alimentando:");
        lblNomeAlimentando.setAlignmentY(0.0F);

        lblValorPago.setFont(FontesUtil.FONTE_NORMAL);
        lblValorPago.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        lblValorPago.setText("<html><b>Valor Pago:");
        lblValorPago.setAlignmentY(0.0F);

        lblSeparador.setFont(FontesUtil.FONTE_NORMAL);
        lblSeparador.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // The blank text gives the label a nonzero size, so its top border is actually drawn as a
        // line.
        lblSeparador.setText("                  ");
        lblSeparador.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(189, 189, 189)));

        lblOBSNaoImportar.setFont(FontesUtil.FONTE_NORMAL);
        lblOBSNaoImportar.setForeground(new Color(234, 84, 84));
        lblOBSNaoImportar.setText("OBS: Este Pagamento de pensão alimentícia não será importado por não existir alimentando correspondente na declaração.");

        painelSelecaoAlimentando.setBackground(new Color(255, 255, 255));
        painelSelecaoAlimentando.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        lblSelecaoAlimentando.setFont(FontesUtil.FONTE_NORMAL);
        lblSelecaoAlimentando.setForeground(FontesUtil.COR_TEXTO_NORMAL);
        // The panel starts with the error icon because nothing is selected in the combo yet.
        lblSelecaoAlimentando.setIcon(new ImageIcon(getClass().getResource("/icones/png16px/erro.png")));
        lblSelecaoAlimentando.setText("Selecione o Alimentando para esta Pensão Alimentícia:");
        lblSelecaoAlimentando.setAlignmentY(0.0F);

        // The selection panel stacks the prompt, 27 pixels high, above the combo, which is fixed
        // at 589 pixels wide.
        GroupLayout painelSelecaoAlimentandoLayout = new GroupLayout(painelSelecaoAlimentando);
        painelSelecaoAlimentando.setLayout(painelSelecaoAlimentandoLayout);
        painelSelecaoAlimentandoLayout.setHorizontalGroup(
            painelSelecaoAlimentandoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelSelecaoAlimentandoLayout.createSequentialGroup()
                .addGroup(painelSelecaoAlimentandoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblSelecaoAlimentando)
                    .addComponent(cmbAlimentando, -2, 589, -2))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        painelSelecaoAlimentandoLayout.setVerticalGroup(
            painelSelecaoAlimentandoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelSelecaoAlimentandoLayout.createSequentialGroup()
                .addComponent(lblSelecaoAlimentando, -2, 27, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbAlimentando, -2, -1, -2))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblSeparador, -1, -1, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(painelSelecaoAlimentando, -1, -1, Short.MAX_VALUE)
                    .addComponent(lblOBSNaoImportar, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblCPFAlimentando, -2, 234, -2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblNomeAlimentando, -2, 377, -2))
                            .addComponent(lblValorPago, -2, 184, -2))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        // Vertically, CPF and name share one baseline row, followed by the amount, the selection
        // panel, an 18-pixel gap and the warning. A stretchable gap then pushes the separator to
        // the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCPFAlimentando, -2, 16, -2)
                    .addComponent(lblNomeAlimentando, -2, 16, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblValorPago, -2, 16, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(painelSelecaoAlimentando, -2, -1, -2)
                .addGap(18, 18, 18)
                .addComponent(lblOBSNaoImportar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(lblSeparador))
        );
    }//GEN-END:initComponents

}
