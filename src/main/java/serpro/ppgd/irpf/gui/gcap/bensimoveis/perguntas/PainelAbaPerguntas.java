/*
 * Shows, read-only, the answers already recorded for the questions about a property sale
 * (AlienacaoBemImovel), which it takes from the parent panel's data source. The constructor builds
 * the layout, binds each question sub-panel's editor to its field, then runs
 * tratarExibicaoPerguntas to decide which sub-panels appear. Most questions appear only when their
 * field is filled, and each one shown has its radio buttons disabled. The five-year question
 * instead follows the answer to the other-property question. tratarIndMP252 uses the reinvestment
 * answer to fill the reinvested value and to lock or unlock the sale's applied value.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.perguntas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.editors.PPGDRadioButton;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gcap.perguntas.PerguntasImovel;
import serpro.ppgd.irpf.gcap.perguntas.PerguntasUtil;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;

public class PainelAbaPerguntas extends PainelDemonstrativoAb implements PainelAbaIf {

	public static final String NOME_ABA = "Perguntas";
	private static final long serialVersionUID = 1L;
	/**
	 * Sale record taken from the parent panel in the constructor; every bound field and the
	 * applied value live in it.
	 */
	private AlienacaoBemImovel alienacaoBemImovel = null;
	/**
	 * Question set of alienacaoBemImovel, assigned only in iniciarComponentes; until then it is
	 * null, so tratarExibicaoPerguntas and tratarIndMP252 would throw a NullPointerException if
	 * called first.
	 */
	private PerguntasImovel perguntas = null;
	private boolean inicializando = false;
	/**
	 * Parent panel; the constructor casts it to PainelComAbasAb to reach the data source, so it
	 * must be of that type.
	 */
	private PainelDemonstrativoIf painelPai;

	/**
	 * Help topic path that the constructor registers for this panel with the platform.
	 */
	public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel/Perguntas";
	private JLabel lblTitulo1;
	private PainelPerguntaConjuntoBensSuperior35Mil painelPerguntaConjuntoBensSuperior35Mil;
	private PainelPerguntaImovelResidencial painelPerguntaImovelResidencial;
	private PainelPerguntaIndicadorPropriedadeOutroImovel painelPerguntaIndicadorPropriedadeOutroImovel;
	private PainelPerguntaMP252 painelPerguntaMP252;
	private PainelPerguntaOutraAlienacao5anos painelPerguntaOutraAlienacao5anos;
	private JPanel painelPerguntas;

	/**
	 * Puts the title label above a white, bordered inner panel that stacks the five question
	 * sub-panels in a fixed order.
	 */
	private void initComponents() {
		painelPerguntas = new JPanel();
		painelPerguntaConjuntoBensSuperior35Mil = new PainelPerguntaConjuntoBensSuperior35Mil();
		painelPerguntaIndicadorPropriedadeOutroImovel = new PainelPerguntaIndicadorPropriedadeOutroImovel();
		painelPerguntaOutraAlienacao5anos = new PainelPerguntaOutraAlienacao5anos();
		painelPerguntaImovelResidencial = new PainelPerguntaImovelResidencial();
		painelPerguntaMP252 = new PainelPerguntaMP252();
		lblTitulo1 = new JLabel();

		painelPerguntas.setBackground(new java.awt.Color(255, 255, 255));
		painelPerguntas.setBorder(BorderFactory.createLineBorder(new Color(211,222,232)));
		GroupLayout painelPerguntasLayout = new GroupLayout(painelPerguntas);
		painelPerguntas.setLayout(painelPerguntasLayout);
		// The non-resizable trailing group sizes all five sub-panels to one shared width. The
		// trailing gap, at least 79 pixels, takes up any extra width.
		painelPerguntasLayout.setHorizontalGroup(
			painelPerguntasLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(painelPerguntasLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(painelPerguntasLayout.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(painelPerguntaConjuntoBensSuperior35Mil, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(painelPerguntaIndicadorPropriedadeOutroImovel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(painelPerguntaOutraAlienacao5anos, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
						.addComponent(painelPerguntaImovelResidencial, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(painelPerguntaMP252, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(79, Short.MAX_VALUE))
		);
		// Each question keeps its preferred height, with unrelated-size gaps between them; the
		// bottom gap grows, so the questions stay at the top.
		painelPerguntasLayout.setVerticalGroup(
			painelPerguntasLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(painelPerguntasLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(painelPerguntaConjuntoBensSuperior35Mil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(painelPerguntaIndicadorPropriedadeOutroImovel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(painelPerguntaOutraAlienacao5anos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(painelPerguntaImovelResidencial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(painelPerguntaMP252, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		

		lblTitulo1.setFont(new Font("DejaVu Sans", 1, 13));
		lblTitulo1.setForeground(new Color(107, 151, 9));
		lblTitulo1.setText("Perguntas");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblTitulo1)
						.addComponent(painelPerguntas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		// The inner panel stretches vertically between the title and a fixed 25-pixel gap at the
		// bottom.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblTitulo1)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(painelPerguntas, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGap(25, 25, 25))
		);
	}

	/**
	 * construtor
	 * 
	 * @param painelPai
	 */
	public PainelAbaPerguntas(PainelDemonstrativoIf painelPai) {
		this.painelPai = painelPai;
		// Requires a PainelComAbasAb whose data source is an AlienacaoBemImovel; any other type
		// throws ClassCastException here.
		this.alienacaoBemImovel = (AlienacaoBemImovel) ((PainelComAbasAb) this.painelPai).getDataSource();
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		this.initComponents();
		this.initComponents();
		// Must come after initComponents, because it binds the editors created there and sets
		// perguntas, which the display pass below reads.
		this.iniciarComponentes();
		this.inicializando = true;
		this.tratarExibicaoPerguntas();
		this.inicializando = false;
	}

	/**
	 * Replaces the 35 thousand question text with one built from the sale date; it is called
	 * whether or not that question is visible.
	 */
	private void atualizarLabelPerguntasBemSuperior35Mil() {

		this.painelPerguntaConjuntoBensSuperior35Mil.ajustarMensagem(alienacaoBemImovel.getDataAlienacao());
	}

	/**
	 * Takes the formatted other-property answer. "0" shows the five-year question read-only; any
	 * other value, including empty, hides it and clears its stored answer, so a hidden question
	 * keeps no value.
	 */
	private void tratarExibirPerguntaOutraAlienacao5anos(String pResposta) {
		if ("0".equals(pResposta)) {
			this.painelPerguntaOutraAlienacao5anos.setVisible(true);
			this.desabilitarPergunta(this.painelPerguntaOutraAlienacao5anos.getFlagOutraAlienacao());
		} else {
			this.painelPerguntaOutraAlienacao5anos.setVisible(false);
			perguntas.getOutraAlienacao().clear();
		}

		// Re-runs the MP252 visibility rule after the five-year decision.
		tratarExibicaoPerguntaMP252();
	}

	/**
	 * Refreshes the whole tab. tratarIndMP252 runs both before and after the five-year step, so
	 * the values it sets are applied again once that step has finished.
	 */
	public void tratarExibicaoPerguntas() {
		tratarExibicaoPerguntaConjuntoBensSuperior35Mil();
		tratarExibicaoPerguntaPropriedadeOutroImovel();
		tratarExibicaoPerguntaImovelResidencial();
		tratarExibicaoPerguntaMP252();
		tratarIndMP252();
		// The five-year question is driven by this answer rather than by its own field being
		// filled.
		tratarExibirPerguntaOutraAlienacao5anos(perguntas.getPropriedadeOutroImovel().formatado());
		tratarIndMP252();
	}

	/**
	 * Desabilita os botões de opção da pergunta, deixando-a somente para leitura.
	 * 
	 * @param jEditLogico
	 */
	private void desabilitarPergunta(JEditLogico jEditLogico) {
		// Assumes the editor component is a Box; any other component throws ClassCastException.
		// Only PPGDRadioButton children are changed: each is disabled and made non-opaque, so the
		// background behind it shows through.
		Box box = (Box) jEditLogico.getComponenteEditor();

		for (Component lComponent : box.getComponents()) {

			if (lComponent instanceof PPGDRadioButton) {
				PPGDRadioButton radio = (PPGDRadioButton) lComponent;
				radio.setEnabled(false);
				radio.setOpaque(false);
			}
		}
	}

	/**
	 * Shows the residential question read-only only when it has an answer. Unlike the five-year
	 * question, hiding it leaves the stored value untouched.
	 */
	private void tratarExibicaoPerguntaImovelResidencial() {
		if (!alienacaoBemImovel.getPerguntas().getImovelResidencial().isVazio()) {
			this.painelPerguntaImovelResidencial.setVisible(true);
			this.desabilitarPergunta(painelPerguntaImovelResidencial.getEdtFlagImovelResidencial());
		} else {
			this.painelPerguntaImovelResidencial.setVisible(false);
		}

	}

	/**
	 * Visibility follows the sale's large-value field, not the perguntas set, and the label is
	 * refreshed in both branches.
	 */
	private void tratarExibicaoPerguntaConjuntoBensSuperior35Mil() {
		if (!alienacaoBemImovel.getBemGrandeValor().isVazio()) {
			this.painelPerguntaConjuntoBensSuperior35Mil.setVisible(true);
			this.desabilitarPergunta(painelPerguntaConjuntoBensSuperior35Mil.getFlagConjuntoBensSuperior35Mil());
		} else {
			this.painelPerguntaConjuntoBensSuperior35Mil.setVisible(false);
		}
		atualizarLabelPerguntasBemSuperior35Mil();
	}

	/**
	 * Shown read-only only when the other-property answer is filled; that same answer also drives
	 * the five-year question.
	 */
	private void tratarExibicaoPerguntaPropriedadeOutroImovel() {

		if (!alienacaoBemImovel.getPerguntas().getPropriedadeOutroImovel().isVazio()) {
			this.painelPerguntaIndicadorPropriedadeOutroImovel.setVisible(true);
			this.desabilitarPergunta(this.painelPerguntaIndicadorPropriedadeOutroImovel.getFlagPossuiOutroImovel());
		} else {
			this.painelPerguntaIndicadorPropriedadeOutroImovel.setVisible(false);
		}

	}

	/**
	 * Also called from the five-year step; visibility depends only on whether the MP252 answer is
	 * empty.
	 */
	public void tratarExibicaoPerguntaMP252() {

		if (!alienacaoBemImovel.getPerguntas().getMP252().isVazio()) {
			this.painelPerguntaMP252.setVisible(true);
			this.desabilitarPergunta(this.painelPerguntaMP252.getEdtFlagValorReaplicadoMP252());

		} else {
			this.painelPerguntaMP252.setVisible(false);
		}

	}

	/**
	 * Partial reinvestment leaves the applied value editable. Total reinvestment writes the net
	 * sale value from PerguntasUtil into the reinvested editor's information and locks the applied
	 * value. Any other answer, including none, writes "0" and locks it. That information was bound
	 * to the applied value in iniciarComponentes.
	 */
	public void tratarIndMP252() {
		if (perguntas.isValorReaplicadoParcialmente()) {
			alienacaoBemImovel.getValorAplicado().setReadOnly(false);
		} else if (perguntas.isValorReaplicadoTotalmente()) {
			this.painelPerguntaMP252.getEdtValorReaplicacaoMP252().getInformacao().setConteudo(
			    PerguntasUtil.getInstancia().obterValorLiquidoAlienacao(alienacaoBemImovel).formatado());
			alienacaoBemImovel.getValorAplicado().setReadOnly(true);
		} else {

			this.painelPerguntaMP252.getEdtValorReaplicacaoMP252().getInformacao().setConteudo("0");
			alienacaoBemImovel.getValorAplicado().setReadOnly(true);

		}
	}

	/**
	 * 
	 * carrega o conteudo das abas
	 * 
	 */
	protected void iniciarComponentes() {

		// Assigned first because the bindings below read their fields from it.
		perguntas = alienacaoBemImovel.getPerguntas();

		painelPerguntaConjuntoBensSuperior35Mil.getFlagConjuntoBensSuperior35Mil()
		    .setInformacao(alienacaoBemImovel.getBemGrandeValor());
		painelPerguntaIndicadorPropriedadeOutroImovel.getFlagPossuiOutroImovel()
		    .setInformacao(perguntas.getPropriedadeOutroImovel());
		painelPerguntaOutraAlienacao5anos.getFlagOutraAlienacao().setInformacao(perguntas.getOutraAlienacao());
		painelPerguntaMP252.getEdtFlagValorReaplicadoMP252().setInformacao(perguntas.getMP252());
		// Binds the reinvested value editor to the sale's applied value, which tratarIndMP252
		// later fills and locks or unlocks.
		painelPerguntaMP252.getEdtValorReaplicacaoMP252().setInformacao(alienacaoBemImovel.getValorAplicado());
		painelPerguntaImovelResidencial.getEdtFlagImovelResidencial().setInformacao(perguntas.getImovelResidencial());

	}

	/**
	 * 
	 * @see serpro.ppgd.irpf.gui.PainelAbaIf#aposCriarAbas()
	 */
	public void aposCriarAbas() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * 
	 * @see serpro.ppgd.irpf.gui.PainelAbaIf#getNomeAba()
	 */
	public String getNomeAba() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * 
	 * @see serpro.ppgd.irpf.gui.PainelDemonstrativoIf#getPainelPai()
	 */
	public PainelDemonstrativoIf getPainelPai() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
