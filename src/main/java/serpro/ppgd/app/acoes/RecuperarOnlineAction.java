/*
 * Fetches a compressed declaration from the cloud service with the captcha and keyword model,
 * decompresses it and imports it through ImportadorTxt, then loads its NIs into CacheNI and
 * refreshes the demonstrative count. The base class OnlineActionAb drives the flow by calling
 * executar, and the constructor fixes the flags that executar reads. The user is asked to confirm
 * when a declaration for the CPF already exists, unless merging or creating a new declaration. The
 * Boolean result tells whether the import ran, and the success message key is fixed with no
 * parameters.
 */
package serpro.ppgd.app.acoes;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.nuvem.PainelInformarPalavraChave;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFUtil;
import serpro.ppgd.irpf.nuvem.Captcha;
import serpro.ppgd.irpf.nuvem.InformarPalavraChaveModel;
import serpro.ppgd.irpf.txt.gravacaorestauracao.ImportadorTxt;
import serpro.ppgd.irpf.util.IRPFUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Action para recuperação das declarações gravadas
 * na nuvem.
 */
public class RecuperarOnlineAction extends OnlineActionAb{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Only ever false in this class; when true it would skip the overwrite prompt, and it is
	 * passed on to the importer.
	 */
	private boolean merge = false;
	private boolean salvarRecuperarOnline = false;
	private boolean isNovaDeclaracao = false;
	/**
	 * This default is always replaced by the constructor argument, even when that argument is
	 * null.
	 */
	private String tipoDeclaracaoAES = TipoDeclaracaoAES.AJUSTE.getTipo();
		
	public RecuperarOnlineAction(Captcha captcha, 
								 InformarPalavraChaveModel informarPalavraModel, 
								 PainelInformarPalavraChave painelChaveRestauracao,
								 boolean salvarRecuperarOnline,
								 boolean isNovaDeclaracao,
								 String tipoDeclaracaoAES) {
		
		super(captcha, informarPalavraModel, painelChaveRestauracao);
		
		// A CPF that is already filled is locked, so the declaration fetched matches the CPF
		// already given.
		if(!informarPalavraModel.getCpf().isVazio()) {
			informarPalavraModel.getCpf().setHabilitado(false);
		}
		
		this.salvarRecuperarOnline = salvarRecuperarOnline;
		this.isNovaDeclaracao = isNovaDeclaracao;
		this.tipoDeclaracaoAES = tipoDeclaracaoAES;
	}
	
	@Override
	protected Boolean executar(Captcha captcha,	InformarPalavraChaveModel informarPalavraChaveModel) throws AplicacaoException, BarramentoException {
		// The state is raised for the whole retrieval, and the finally block sets it back to 0 on
		// success, refusal or exception.
		IRPFUtil.setEstadoSistema(2);
		boolean importar = true;
		try {
			String declaracaoCompactada = BarramentoIRPFService.recuperarOnline(captcha, informarPalavraChaveModel, false);
			
			// The decompressed bytes are wrapped in an in-memory stream because the importer reads
			// a stream.
			ByteArrayInputStream bais = new ByteArrayInputStream(BarramentoIRPFUtil.descompactarDeclaracao(declaracaoCompactada));
			
			String cpf = informarPalavraChaveModel.getCpf().naoFormatado();
			String cpfFormatado = informarPalavraChaveModel.getCpf().formatado();
			
			// The prompt appears only when not merging, not creating a new declaration, and a
			// declaration already exists for the unformatted CPF with the fixed second identifier;
			// if the user declines, importar becomes false, nothing is imported and false is
			// returned.
			if (!merge && !isNovaDeclaracao && IRPFFacade.existeDeclaracao(cpf, "0000000000")) {
				importar = GuiUtil.mostrarConfirma(ControladorGui.getJanelaPrincipal(),
						MensagemUtil.getMensagem("nuvem.info.ja.existe.declaracao", new String[] { cpfFormatado }));
			}
			
			if (importar) {
				// importa
				ImportadorTxt importador = new ImportadorTxt();
				try {
					DeclaracaoIRPF dec = importador.recuperarDeclaracaoPersistenciaOnline(bais, merge, salvarRecuperarOnline, tipoDeclaracaoAES);
					// The NIs found in the imported declaration are registered in the shared
					// cache.
					CacheNI.getInstancia().importarNIs(dec, true);
				} catch (IOException | GeracaoTxtException e) {
					LogPPGD.erro(e.getMessage());
					throw new AplicacaoException("nuvem.erro.recuperar.online", e);
				}
				ControladorGui.atualizarNumeroDemonstrativos();
			}	
		} catch (Exception e) {
			// Logged, then rethrown unchanged so the base class handles it.
			LogPPGD.erro(e.getMessage());
			throw e;
		} finally {
			IRPFUtil.setEstadoSistema(0);
		}
		// True both when no declaration existed and when the user confirmed the overwrite.
		return importar;
	}

	@Override
	protected String getCodigoMensagemSucesso() {
		return "nuvem.info.declaracao.recuperada";
	}

	@Override
	protected String[] getParametrosMensagemSucesso() {
		// Null means the success message takes no parameters.
		return null;
	}

	
}
