/*
 * Runs the keyword dialog's server work off the event thread and reports the outcome in the
 * dialog. doInBackground disables the panel's controls and validates the model. When salvar is
 * true it uploads the open declaration with the new keyword; when false it downloads and imports
 * the server copy. Any failure leaves doInBackground as an exception. done unwraps it through
 * get(), shows the message and re-enables the controls in its finally block. On success it closes
 * the dialog instead.
 */
package serpro.ppgd.irpf.nuvem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.nuvem.PainelCriarPalavraChave;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.RetornosValidacoes;

public class CriarPalavraChaveSwingWorker extends SwingWorker<Void, Void> {

	/**
	 * Requires at least one digit and one uppercase letter anywhere, and eight or more characters
	 * in total: "Senha123" matches, while "senha123" fails for lacking an uppercase letter.
	 */
	private static final String REGEX_PALAVRA_CHAVE = "^(?=.*[0-9])(?=.*[A-Z]).{8,}$";

	private Captcha captcha;
	private CriarPalavraChaveModel criarPalavraChaveModel;
	private PainelCriarPalavraChave painelCriarPalavraChave;
	private boolean salvar;
	/**
	 * Read only on the upload path: true sends the birth date for a first save, while false sends
	 * the old answer to change the keyword.
	 */
	private boolean novaDeclaracao;

	public CriarPalavraChaveSwingWorker(Captcha captcha, CriarPalavraChaveModel criarPalavraChaveModel, PainelCriarPalavraChave painelCriarPalavraChave, boolean novaDeclaracao, boolean salvar) {
		this.captcha = captcha;
		this.criarPalavraChaveModel = criarPalavraChaveModel;
		this.painelCriarPalavraChave = painelCriarPalavraChave;
		this.novaDeclaracao = novaDeclaracao;
		this.salvar = salvar;
	}

	/**
	 * Asks the panel to fetch a new captcha; done calls this after a BarramentoException.
	 */
	private void atualizarCaptcha(PainelCriarPalavraChave painelCriarPalavraChave) {
		painelCriarPalavraChave.obterCaptcha();
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The controls stay disabled until done's finally block re-enables them, which happens on
		// every outcome, validation failure included.
		this.configurarEstadoTela(false);

		if (!isCancelled()) {
			// Throws an AplicacaoException listing every problem found, which ends the work before
			// any server call.
			this.validar();
		}

		if (salvar) {
			// Stays null if the worker is cancelled here; the next isCancelled check then skips
			// the upload too.
			String declaracaoCompactada = null;
			if (!isCancelled()) {
				try {
					// Serialises the open declaration to its online text form and compresses it.
					// Generation and I/O failures are rewrapped as AplicacaoException so that done
					// shows a message.
					declaracaoCompactada = BarramentoIRPFUtil.compactarDeclaracao(GravadorTXT.criarArquivoPersistenciaOnline(ControladorGui.getDemonstrativoAberto()));
				} catch (GeracaoTxtException | IOException e) {
					throw new AplicacaoException("nuvem.erro.criar.palavra_chave", e);
				}
			}

			if (!isCancelled()) {
				if (novaDeclaracao) {
					// First save: sends the birth date together with the keyword, question, answer
					// and captcha answer.
					BarramentoIRPFService.salvarOnlinePrimeiraDeclaracao(declaracaoCompactada, ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().isRetificadora(), ConstantesGlobais.EXERCICIO, criarPalavraChaveModel.getCpf().naoFormatado(),
							criarPalavraChaveModel.getDataNascimento().naoFormatado(), new String(criarPalavraChaveModel.getPalavraChave()), criarPalavraChaveModel.getPergunta().naoFormatado(), criarPalavraChaveModel.getResposta().naoFormatado(), captcha, criarPalavraChaveModel.getRespostaCaptcha()
									.naoFormatado());
				} else {
					// Keyword change: sends the old answer where the first save sends the birth
					// date; the other arguments are the same.
					BarramentoIRPFService.salvarOnlineAlterarandoPalavraChave(declaracaoCompactada, ControladorGui.getDemonstrativoAberto().getIdentificadorDeclaracao().isRetificadora(), ConstantesGlobais.EXERCICIO, criarPalavraChaveModel.getCpf().naoFormatado(),
							criarPalavraChaveModel.getRespostaAntiga().naoFormatado(), new String(criarPalavraChaveModel.getPalavraChave()), criarPalavraChaveModel.getPergunta().naoFormatado(), criarPalavraChaveModel.getResposta().naoFormatado(), captcha, criarPalavraChaveModel.getRespostaCaptcha()
									.naoFormatado());
				}
			}
		} else {

			// Download path: fetches the compressed declaration using the captcha and the model,
			// then decompresses it into an in-memory stream. This branch makes no isCancelled
			// checks.
			String declaracaoCompactada = BarramentoIRPFService.recuperarOnline(captcha, criarPalavraChaveModel, true);
			ByteArrayInputStream bais = new ByteArrayInputStream(BarramentoIRPFUtil.descompactarDeclaracao(declaracaoCompactada));
			boolean importar = true;

			// If a local declaration already exists for this CPF, the user must confirm. Answering
			// no skips the import, yet the worker still finishes normally, so done shows the
			// success message.
			if (IRPFFacade.existeDeclaracao(criarPalavraChaveModel.getCpf().naoFormatado(), "0000000000")) {
				importar = GuiUtil.mostrarConfirma(ControladorGui.getJanelaPrincipal(), MensagemUtil.getMensagem("nuvem.info.ja.existe.declaracao", new String[] { criarPalavraChaveModel.getCpf().formatado() }));
			}

			if (importar) {
				ImportadorTxt importador = new ImportadorTxt();
				try {
					// Rebuilds the declaration from the stream, then hands it to importarNIs on
					// the shared CacheNI instance.
					DeclaracaoIRPF dec = importador.recuperarDeclaracaoPersistenciaOnline(bais, false, true, TipoDeclaracaoAES.AJUSTE.getTipo());
					CacheNI.getInstancia().importarNIs(dec, true);
				} catch (IOException | GeracaoTxtException e) {
					e.printStackTrace();
					throw new AplicacaoException("nuvem.erro.recuperar.online", e);
				}

				ControladorGui.atualizarNumeroDemonstrativos();
			}

		}

		return null;
	}

	@Override
	protected void done() {
		try {
			// Rethrows any exception from doInBackground wrapped in an ExecutionException. If the
			// worker was cancelled, it throws a CancellationException instead.
			this.get();

			// The upload and download paths show the same message, built from a nested message
			// that inserts the exercise year.
			GuiUtil.mostrarInfo(ControladorGui.getJanelaPrincipal(), MensagemUtil.getMensagem("nuvem.info.palavra_chave.criada", new String[] { MensagemUtil.getMensagem("nuvem.info.complemento.salvar.criar", new String[] { ConstantesGlobais.EXERCICIO }) }));

			GuiUtil.fecharDialog(this.painelCriarPalavraChave);
		} catch (CancellationException e) {
		} catch (InterruptedException | ExecutionException e) {
			// Cancellation is swallowed without a message. For an ExecutionException,
			// AplicacaoException and BarramentoException causes show their own message, and
			// BarramentoException also requests a new captcha. Any other cause, and any
			// interruption, shows a generic error.
			if (e instanceof ExecutionException) {
				if (e.getCause() instanceof AplicacaoException) {
					GuiUtil.mostrarErro(e.getCause());
				} else if (e.getCause() instanceof BarramentoException) {
					GuiUtil.mostrarErro(e.getCause());
					this.atualizarCaptcha(this.painelCriarPalavraChave);
				} else {
					GuiUtil.mostrarErro("nuvem.erro.inesperado");
				}
			} else {
				GuiUtil.mostrarErro("nuvem.erro.inesperado");
			}

		} finally {
			this.configurarEstadoTela(true);
		}
	}

	/**
	 * true enables the refresh, audio and OK buttons and hides the busy label; false does the
	 * opposite.
	 */
	private void configurarEstadoTela(boolean estado) {
		painelCriarPalavraChave.getLabelOcupado().setVisible(!estado);
		painelCriarPalavraChave.getLabelOcupado().setBusy(!estado);
		painelCriarPalavraChave.getBtnAtualizar().setEnabled(estado);
		painelCriarPalavraChave.getBtnAudio().setEnabled(estado);
		painelCriarPalavraChave.getBtnOk().setEnabled(estado);
	}

	/**
	 * Joins the messages from both checks in order, one per line. It throws a single
	 * AplicacaoException only when at least one message exists; otherwise it returns quietly.
	 */
	private void validar() throws AplicacaoException {

		StringBuilder mensagens = new StringBuilder();

		List<String> listaMensagens = new ArrayList<>();

		listaMensagens.addAll(this.validarDominioObrigatoriedade());
		listaMensagens.addAll(this.validarPalavraChave());

		for (String mensagem : listaMensagens) {
			mensagens.append(mensagem);
			mensagens.append(System.getProperty("line.separator"));
		}

		if (mensagens.length() > 0) {
			throw new AplicacaoException(mensagens.toString(), false);
		}

	}

	/**
	 * Runs each field's attached validators and keeps only the messages of failed results. It then
	 * adds a not-null message for each keyword array of length zero. The message order is CPF,
	 * birth date, question, answer, captcha answer, keyword, confirmation.
	 */
	private List<String> validarDominioObrigatoriedade() {

		List<String> mensagens = new ArrayList<>();

		RetornosValidacoes retornosValidacoesCPF = criarPalavraChaveModel.getCpf().validar();
		RetornosValidacoes retornosValidacoesDataNascimento = criarPalavraChaveModel.getDataNascimento().validar();
		RetornosValidacoes retornosValidacoesPergunta = criarPalavraChaveModel.getPergunta().validar();
		RetornosValidacoes retornosValidacoesResposta = criarPalavraChaveModel.getResposta().validar();
		RetornosValidacoes retornosValidacoesRespostaCaptcha = criarPalavraChaveModel.getRespostaCaptcha().validar();

		List<RetornoValidacao> listaRetornoValidacao = new ArrayList<>();
		listaRetornoValidacao.addAll(retornosValidacoesCPF.getLista());
		listaRetornoValidacao.addAll(retornosValidacoesDataNascimento.getLista());
		listaRetornoValidacao.addAll(retornosValidacoesPergunta.getLista());
		listaRetornoValidacao.addAll(retornosValidacoesResposta.getLista());
		listaRetornoValidacao.addAll(retornosValidacoesRespostaCaptcha.getLista());

		for (RetornoValidacao retornoValidacao : listaRetornoValidacao) {
			if (!retornoValidacao.isValido()) {
				mensagens.add(retornoValidacao.getMensagemValidacao());
			}
		}

		if (criarPalavraChaveModel.getPalavraChave().length == 0) {
			mensagens.add(MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { "Palavra-Chave" }));
		}

		if (criarPalavraChaveModel.getConfirmacaoPalavraChave().length == 0) {
			mensagens.add(MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { "Confirmar Palavra-Chave" }));
		}

		return mensagens;

	}

	private List<String> validarPalavraChave() {

		List<String> mensagens = new ArrayList<>();

		String palavraChave = String.valueOf(criarPalavraChaveModel.getPalavraChave());
		String confirmacaoPalavraChave = String.valueOf(criarPalavraChaveModel.getConfirmacaoPalavraChave());

		// Runs only when both entries are non-blank after trimming, so an empty keyword produces
		// only the not-null message, not a mismatch message as well. The pattern is tested only
		// when the two entries are equal.
		if (!palavraChave.trim().isEmpty() && !confirmacaoPalavraChave.trim().isEmpty()) {
			if (!palavraChave.equals(confirmacaoPalavraChave)) {
				mensagens.add(MensagemUtil.getMensagem("nuvem.erro.palavra_chave.diferente.confirmacao"));
			} else {
				Pattern p = Pattern.compile(REGEX_PALAVRA_CHAVE);
				Matcher m = p.matcher(new String(criarPalavraChaveModel.getPalavraChave()));
				if (!m.find()) {
					mensagens.add(MensagemUtil.getMensagem("nuvem.erro.palavra_chave.invalida"));
				}
			}
		}

		return mensagens;

	}

}
