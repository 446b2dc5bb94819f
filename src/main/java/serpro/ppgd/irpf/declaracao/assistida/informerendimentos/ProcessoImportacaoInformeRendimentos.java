package serpro.ppgd.irpf.declaracao.assistida.informerendimentos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import serpro.ppgd.gui.filechooser.FileChooser;
import serpro.ppgd.gui.filechooser.FileChooserFactory;
import serpro.ppgd.gui.filechooser.FileChooserResponse;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemPensaoAlimenticiaRendAcm;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemPrevidenciaComplementar;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemRendPJ;
import serpro.ppgd.irpf.gui.declaracao.assistida.informerendimentos.PainelItemRendPJExigibilidadeSuspensa;
import serpro.ppgd.irpf.gui.dialogs.PainelMensagemDetalhada;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.pagamentos.Pagamento;
import serpro.ppgd.irpf.rendacm.RendAcmTitular;
import serpro.ppgd.irpf.rendpj.RendPJTitular;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Importação do informe de rendimentos de pessoas jurídicas (XML do esquema
 * {@code /xsd/informe_fontes_pagadoras.xsd}) para a declaração aberta, que deve ser do CPF e do
 * ano-calendário do informe. Os itens de cada fonte pagadora são mostrados antes e, com
 * "Importar", vão para as fichas: rendimentos tributáveis e com exigibilidade suspensa para os
 * rendimentos de PJ do titular, previdência complementar para os pagamentos, rendimentos
 * recebidos acumuladamente (com as pensões dos alimentandos da declaração) para a sua ficha.
 * <p>
 * Os atributos do XML têm os nomes dos atributos dos objetos que preenchem.
 */
public class ProcessoImportacaoInformeRendimentos {

	private final boolean importacao;
	private final String nome;
	private final String esquema;
	private final String chaveArquivoInvalido;

	public ProcessoImportacaoInformeRendimentos() {
		this(true);
	}

	/** @param pImportacao false: só escolhe e valida o arquivo (para imprimi-lo) */
	public ProcessoImportacaoInformeRendimentos(boolean pImportacao) {
		this(pImportacao, "Informe de Rendimentos", "informe_fontes_pagadoras.xsd", "importar_informe_rendimentos_arquivo_invalido_sem_parametro");
	}

	/**
	 * @param pNome nome do informe nas mensagens
	 * @param pEsquema esquema do XML, na pasta /xsd/
	 * @param pChaveArquivoInvalido mensagem de arquivo que não segue o esquema
	 */
	protected ProcessoImportacaoInformeRendimentos(boolean pImportacao, String pNome, String pEsquema, String pChaveArquivoInvalido) {
		importacao = pImportacao;
		nome = pNome;
		esquema = pEsquema;
		chaveArquivoInvalido = pChaveArquivoInvalido;
	}

	/** O caminho do arquivo XML escolhido pelo usuário, ou null. */
	public String escolherArquivo() {
		FileChooser lEscolha = FileChooserFactory.getInstance().createFileChooser();
		lEscolha.setDialogTitle((importacao ? "Importar " : "Imprimir ") + nome);
		lEscolha.setApproveButtonText(importacao ? "Importar" : "Imprimir");
		lEscolha.setFileFilter(new FileNameExtensionFilter("Informe em XML (*.xml)", "xml"));
		if (lEscolha.showOpenDialog(GuiUtil.getParent()) != FileChooserResponse.APPROVE_OPTION || lEscolha.getSelectedFile() == null) {
			return null;
		}
		return lEscolha.getSelectedFile().getPath();
	}

	/**
	 * Os erros do arquivo diante do esquema dado (SAXParseException, com linha e coluna); vazia
	 * quando o arquivo é válido.
	 */
	public List<Exception> validarFormatoArquivoXML(String pEsquema, String pArquivo) throws Exception {
		List<Exception> lErros = new ArrayList<>();
		Validator lValidador = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(getClass().getResource("/xsd/" + pEsquema)).newValidator();
		// Erros de validação seguem adiante; um erro fatal (XML malformado) encerra a leitura.
		lValidador.setErrorHandler(new DefaultHandler() {
			@Override
			public void error(SAXParseException e) {
				lErros.add(e);
			}
		});
		try {
			lValidador.validate(new StreamSource(new File(pArquivo)));
		} catch (SAXParseException e) {
			lErros.add(e);
		}
		return lErros;
	}

	/** Escolhe, valida e importa um informe para a declaração aberta. */
	public void importar() {
		DeclaracaoIRPF lDeclaracao = ControladorGui.getDemonstrativoAberto();
		if (lDeclaracao == null) {
			GuiUtil.mostrarAviso(GuiUtil.getParent(), "Abra a declaração para a qual o " + nome + " será importado.");
			return;
		}
		String lArquivo = escolherArquivo();
		if (lArquivo == null) {
			return;
		}
		try {
			List<Exception> lErros = validarFormatoArquivoXML(esquema, lArquivo);
			if (!lErros.isEmpty()) {
				StringBuilder lDetalhes = new StringBuilder();
				for (Exception e : lErros) {
					SAXParseException lErro = (SAXParseException) e;
					lDetalhes.append("(Linha ").append(lErro.getLineNumber()).append(", Coluna ").append(lErro.getColumnNumber())
							.append(" do ").append(nome).append(") ").append(lErro.getLocalizedMessage()).append('\n');
				}
				GuiUtil.exibeDialog(new PainelMensagemDetalhada("Falha na Importação do " + nome, MensagemUtil.getMensagem(chaveArquivoInvalido),
						lDetalhes.toString(), new File(lArquivo).getName()), true, "Importação de " + nome, false);
				return;
			}
			Element lRaiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(lArquivo)).getDocumentElement();
			String lCpf = lDeclaracao.getIdentificadorDeclaracao().getCpf().naoFormatado();
			if (!lCpf.equals(lRaiz.getAttribute("cpf")) || !ConstantesGlobais.ANO_BASE.equals(lRaiz.getAttribute("anoCalendario"))) {
				GuiUtil.mostrarErro(GuiUtil.getParent(), "O " + nome + " é do CPF " + lRaiz.getAttribute("cpf") + ", ano-calendário "
						+ lRaiz.getAttribute("anoCalendario") + "; só pode ser importado o do CPF " + lCpf + ", ano-calendário " + ConstantesGlobais.ANO_BASE + ".");
				return;
			}
			importar(lRaiz, lDeclaracao);
		} catch (Exception e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível importar o " + nome + ": " + e.getMessage());
		}
	}

	/**
	 * Mostra os itens do informe (já validado e do contribuinte da declaração); "Importar" os leva
	 * às fichas e grava a declaração.
	 */
	protected void importar(Element pRaiz, DeclaracaoIRPF pDeclaracao) {
		List<Runnable> lImportacao = new ArrayList<>();
		JPanel lItens = new JPanel();
		lItens.setLayout(new BoxLayout(lItens, BoxLayout.Y_AXIS));
		lItens.setBackground(Color.WHITE);
		for (Element lFonte : filhos(pRaiz, "fontePagadora")) {
			adicionar(lItens, new JLabel("<html><b>Fonte pagadora: " + lFonte.getAttribute("niFontePagadora") + " - " + lFonte.getAttribute("nomeFontePagadora")));
			RendPJTitular lRendPJ = preencher(new RendPJTitular(), lFonte);
			List<Element> lRendimentos = filhos(lFonte, "rendimentosPJ");
			List<Element> lExigibilidade = filhos(lFonte, "exigibilidadeSuspensa");
			for (Element lRend : lRendimentos) {
				adicionar(lItens, new JLabel("Rendimentos tributáveis"));
				adicionar(lItens, new PainelItemRendPJ(preencher(new ItemRendPJ(), lRend), true));
				preencher(lRendPJ, lRend);
			}
			for (Element lExig : lExigibilidade) {
				adicionar(lItens, new JLabel("Rendimentos tributáveis com exigibilidade suspensa"));
				adicionar(lItens, new PainelItemRendPJExigibilidadeSuspensa(preencher(new ItemRendPJComExigibilidade(), lExig), true));
				preencher(lRendPJ, lExig);
			}
			if (lRendimentos.size() + lExigibilidade.size() > 0) {
				lImportacao.add(() -> pDeclaracao.getRendPJ().getColecaoRendPJTitular().add(lRendPJ));
			}
			List<Element> lPrevidencias = filhos(lFonte, "previdenciaComplementar");
			for (Element lPrev : lPrevidencias) {
				ItemPagamento lItem = preencher(new ItemPagamento(), lPrev);
				adicionar(lItens, new PainelItemPrevidenciaComplementar(lItem, lPrev == lPrevidencias.get(lPrevidencias.size() - 1)));
				Pagamento lPagamento = new Pagamento();
				lPagamento.getCodigo().setConteudo(lItem.getCodigo().getConteudoAtual(2));
				lPagamento.getNiBeneficiario().setConteudo(lItem.getNiPrestadorServico());
				lPagamento.getNomeBeneficiario().setConteudo(lItem.getNomePrestadorServico());
				lPagamento.getValorPago().setConteudo(lItem.getValorPago());
				lImportacao.add(() -> pDeclaracao.getPagamentos().add(lPagamento));
			}
			for (Element lAcm : filhos(lFonte, "rendimentosAcumulados")) {
				RendAcmTitular lRendAcm = preencher(preencher(new RendAcmTitular(), lFonte), lAcm);
				adicionar(lItens, new JLabel("Rendimentos recebidos acumuladamente: R$ " + lRendAcm.getRendRecebidos().formatado() + ", imposto retido R$ "
						+ lRendAcm.getImpostoRetidoFonte().formatado() + ", " + lRendAcm.getNumMeses().formatado() + " meses"));
				List<ItemPensaoAlimenticiaRendAcm> lPensoes = new ArrayList<>();
				List<Element> lElementos = filhos(lAcm, "pensaoAlimenticia");
				for (Element lPensao : lElementos) {
					lPensoes.add(preencher(new ItemPensaoAlimenticiaRendAcm(), lPensao));
					adicionar(lItens, new PainelItemPensaoAlimenticiaRendAcm(lPensoes.get(lPensoes.size() - 1), lPensao == lElementos.get(lElementos.size() - 1)));
				}
				// Só as pensões de alimentandos da declaração (achados ou escolhidos) entram no total.
				lImportacao.add(() -> {
					BigDecimal lTotal = BigDecimal.ZERO;
					for (ItemPensaoAlimenticiaRendAcm lPensao : lPensoes) {
						lTotal = lPensao.isImportar() ? lTotal.add(lPensao.getValor().getValor()) : lTotal;
					}
					lRendAcm.getPensaoAlimenticia().setConteudo(lTotal);
					pDeclaracao.getColecaoRendAcmTitular().add(lRendAcm);
				});
			}
		}
		JPanel lPainel = new JPanel(new BorderLayout());
		JScrollPane lRolagem = new JScrollPane(lItens);
		lRolagem.setPreferredSize(new Dimension(920, 460));
		lPainel.add(lRolagem);
		JPanel lBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton lImportar = new JButton("Importar");
		lImportar.addActionListener(e -> {
			GuiUtil.fecharDialog(lPainel);
			lImportacao.forEach(Runnable::run);
			concluir(lImportacao.size() + " item(ns) do " + nome + " importado(s).");
		});
		JButton lCancelar = new JButton("Cancelar");
		lCancelar.addActionListener(e -> GuiUtil.fecharDialog(lPainel));
		lBotoes.add(lImportar);
		lBotoes.add(lCancelar);
		lPainel.add(lBotoes, BorderLayout.SOUTH);
		GuiUtil.exibeDialog(lPainel, true, "Importação de " + nome, true);
	}

	/** Grava a declaração aberta, atualiza a tela e informa o usuário. */
	protected void concluir(String pMensagem) {
		try {
			ControladorGui.salvarDemonstrativoAberto();
			ControladorGui.atualizarListaPainelAtual();
			GuiUtil.mostrarInfo(GuiUtil.getParent(), pMensagem);
		} catch (Exception e) {
			GuiUtil.mostrarErro(GuiUtil.getParent(), "Não foi possível gravar a declaração: " + e.getMessage());
		}
	}

	/** Preenche os campos do objeto com os atributos do elemento de mesmo nome. */
	protected static <T extends ObjetoNegocio> T preencher(T pObjeto, Element pElemento) {
		NamedNodeMap lAtributos = pElemento.getAttributes();
		for (int i = 0; i < lAtributos.getLength(); i++) {
			Informacao lCampo = pObjeto.getCampoPorAtributo(lAtributos.item(i).getNodeName());
			if (lCampo != null) {
				lCampo.setConteudo(lAtributos.item(i).getNodeValue());
			}
		}
		return pObjeto;
	}

	/** Os elementos filhos com o nome dado. */
	protected static List<Element> filhos(Element pPai, String pNome) {
		List<Element> lFilhos = new ArrayList<>();
		for (Node n = pPai.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && pNome.equals(n.getNodeName())) {
				lFilhos.add((Element) n);
			}
		}
		return lFilhos;
	}

	private static void adicionar(JPanel pItens, JComponent pComponente) {
		pComponente.setAlignmentX(Component.LEFT_ALIGNMENT);
		pItens.add(pComponente);
	}
}
