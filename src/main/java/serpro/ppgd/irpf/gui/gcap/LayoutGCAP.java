package serpro.ppgd.irpf.gui.gcap;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import serpro.ppgd.gui.xbeans.JButtonGroupPanel;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditData;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.JEditTexto;
import serpro.ppgd.gui.xbeans.JEditValor;
import serpro.ppgd.gui.xbeans.PPGDRadioItem;
import serpro.ppgd.gui.xbeans.autocomplete.JAutoCompleteEditAb;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;

/**
 * Montagem dos formulários dos Ganhos de Capital: linhas de campos, cada campo com o rótulo acima
 * do editor, os campos de mesma posição alinhados em colunas (GroupLayout). Um componente sozinho
 * no fim da linha fica abaixo dela, na largura toda. Campos invisíveis não ocupam espaço.
 */
public final class LayoutGCAP {

	/** Largura dos editores de valor e data. */
	public static final int LARGURA_CAMPO = 150;

	/** Largura dos editores de texto e das listas de códigos. */
	public static final int LARGURA_CAMPO_TEXTO = 363;

	private LayoutGCAP() {
	}

	/** O rótulo de um campo; o asterisco vermelho marca o obrigatório. */
	public static JLabel rotulo(String pTexto, boolean pObrigatorio, JComponent pEditor) {
		JLabel lRotulo = new JLabel("<html>" + pTexto + (pObrigatorio ? " <font color=red>*</font>" : "") + "</html>");
		lRotulo.setLabelFor(pEditor);
		pEditor.getAccessibleContext().setAccessibleName(pTexto);
		return lRotulo;
	}

	/**
	 * Um campo de data ou de valor: o rótulo (com o asterisco quando a informação tem validadores,
	 * isto é, é obrigatória) e o editor ligado à informação.
	 */
	public static JComponent[] campo(String pRotulo, Informacao pInformacao) {
		JEditCampo lEditor = pInformacao instanceof Data ? new JEditData() : new JEditValor();
		lEditor.setInformacao(pInformacao);
		return new JComponent[] { rotulo(pRotulo, !pInformacao.getValidadores().isEmpty(), lEditor), lEditor };
	}

	/** Junta campos (pares rótulo, editor) numa linha. */
	public static JComponent[] linha(JComponent[]... pCampos) {
		int lTotal = 0;
		for (JComponent[] lCampo : pCampos) {
			lTotal += lCampo.length;
		}
		JComponent[] lLinha = new JComponent[lTotal];
		int i = 0;
		for (JComponent[] lCampo : pCampos) {
			for (JComponent c : lCampo) {
				lLinha[i++] = c;
			}
		}
		return lLinha;
	}

	/** Mostra ou esconde os componentes. */
	public static void visivel(JComponent[] pCampos, boolean pVisivel) {
		for (JComponent lCampo : pCampos) {
			lCampo.setVisible(pVisivel);
		}
	}

	/** Uma opção de grupo de escolha, que grava o valor dado. */
	public static PPGDRadioItem radio(String pTexto, String pValor) {
		PPGDRadioItem lRadio = new PPGDRadioItem();
		lRadio.setText(pTexto);
		lRadio.setValorSelecionadoTrue(pValor);
		lRadio.setBackground(Color.WHITE);
		return lRadio;
	}

	/** Grupo de escolha (lado a lado) ligado à informação. */
	public static JButtonGroupPanel grupo(Informacao pInformacao, PPGDRadioItem... pOpcoes) {
		JButtonGroupPanel lGrupo = new JButtonGroupPanel();
		lGrupo.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		for (PPGDRadioItem lOpcao : pOpcoes) {
			lGrupo.add(lOpcao);
		}
		lGrupo.setInformacao(pInformacao);
		return lGrupo;
	}

	/** Editor Sim/Não ligado à informação. */
	public static JEditLogico logico(Informacao pInformacao) {
		JEditLogico lEditor = new JEditLogico();
		lEditor.setBackground(Color.WHITE);
		lEditor.setInformacao(pInformacao);
		return lEditor;
	}

	/** Avisa e devolve verdadeiro quando a data de alienação é de ano posterior ao ano-base. */
	public static boolean avisaDataPosteriorAnoBase(JPanel pPainel, Data pDataAlienacao) {
		if (Integer.parseInt(pDataAlienacao.getAno()) > Integer.parseInt(ConstantesGlobais.ANO_BASE)) {
			GuiUtil.mostrarAviso(pPainel, "A data de alienação deve ser do ano-calendário de " + ConstantesGlobais.ANO_BASE + " ou anterior.");
			return true;
		}
		return false;
	}

	/** Executa a ação a cada mudança de uma das informações; devolve o observador ligado a elas. */
	public static Observador aoMudar(final Runnable pAcao, Informacao... pInformacoes) {
		Observador lObservador = new Observador() {
			@Override
			public void notifica(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
				pAcao.run();
			}
		};
		for (Informacao lInformacao : pInformacoes) {
			lInformacao.addObservador(lObservador);
		}
		return lObservador;
	}

	/**
	 * Monta o painel: cada linha é uma sequência de pares (rótulo, editor), seguida ou não de um
	 * componente sozinho.
	 */
	public static void montar(JPanel pPainel, JComponent[]... pLinhas) {
		pPainel.setBackground(Color.WHITE);
		GroupLayout lLayout = new GroupLayout(pPainel);
		pPainel.setLayout(lLayout);
		lLayout.setAutoCreateContainerGaps(true);
		int lColunas = 0;
		for (JComponent[] lLinha : pLinhas) {
			lColunas = Math.max(lColunas, lLinha.length / 2);
		}
		GroupLayout.ParallelGroup lHorizontal = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
		GroupLayout.SequentialGroup lColunasSeq = lLayout.createSequentialGroup();
		GroupLayout.ParallelGroup[] lColuna = new GroupLayout.ParallelGroup[lColunas];
		for (int c = 0; c < lColunas; c++) {
			lColuna[c] = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			if (c > 0) {
				lColunasSeq.addGap(18);
			}
			lColunasSeq.addGroup(lColuna[c]);
		}
		lHorizontal.addGroup(lColunasSeq);
		GroupLayout.SequentialGroup lVertical = lLayout.createSequentialGroup();
		for (JComponent[] lLinha : pLinhas) {
			GroupLayout.ParallelGroup lRotulos = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.ParallelGroup lEditores = lLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			for (int i = 0; i + 1 < lLinha.length; i += 2) {
				lColuna[i / 2].addComponent(lLinha[i]);
				adicionarEditor(lColuna[i / 2], lLinha[i + 1]);
				lRotulos.addComponent(lLinha[i]);
				lEditores.addComponent(lLinha[i + 1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
			}
			if (lLinha.length > 1) {
				lVertical.addGroup(lRotulos).addPreferredGap(ComponentPlacement.RELATED).addGroup(lEditores);
			}
			if (lLinha.length % 2 == 1) {
				JComponent lInteiro = lLinha[lLinha.length - 1];
				lHorizontal.addComponent(lInteiro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
				lVertical.addPreferredGap(ComponentPlacement.RELATED).addComponent(lInteiro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE);
			}
			lVertical.addPreferredGap(ComponentPlacement.UNRELATED);
		}
		lLayout.setHorizontalGroup(lHorizontal);
		lLayout.setVerticalGroup(lVertical);
	}

	private static void adicionarEditor(GroupLayout.ParallelGroup pColuna, JComponent pEditor) {
		if (pEditor instanceof JAutoCompleteEditAb || pEditor instanceof JEditAlfa) {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, LARGURA_CAMPO_TEXTO, GroupLayout.PREFERRED_SIZE);
		} else if (pEditor instanceof JEditTexto) {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, LARGURA_CAMPO, GroupLayout.PREFERRED_SIZE);
		} else {
			pColuna.addComponent(pEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
		}
	}
}
