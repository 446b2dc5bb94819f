/*
 * Saves the open declaration to the online service, as the concrete step run by the worker in
 * OnlineActionAb. The declaration is written to its online text form, compacted, and sent with the
 * retification flag, the exercise, the CPF, the keyword and the captcha answer. A successful
 * return leads to an info message whose parameter is itself a message formatted with the exercise.
 */
package serpro.ppgd.app.acoes;

import java.io.IOException;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.nuvem.PainelInformarPalavraChave;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFUtil;
import serpro.ppgd.irpf.nuvem.Captcha;
import serpro.ppgd.irpf.nuvem.InformarPalavraChaveModel;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

public class OnlineAction extends OnlineActionAb {

	private static final long serialVersionUID = 1L;

	public OnlineAction(  Captcha captcha,
						   InformarPalavraChaveModel criarPalavraChaveModel,
						   PainelInformarPalavraChave painelInformarPalavraChave ) {
		super( captcha, criarPalavraChaveModel, painelInformarPalavraChave );
		// The CPF is copied from the open declaration and the field is disabled, so the CPF sent
		// matches the declaration being saved; a declaration must be open when this action is
		// built.
		criarPalavraChaveModel.getCpf().setConteudo(
				ControladorGui.getDemonstrativoAberto()
				              .getIdentificadorDeclaracao()
				              .getCpf() );
		criarPalavraChaveModel.getCpf().setHabilitado( false );
	}

	@Override
	protected Boolean executar( Captcha captcha,
			                    InformarPalavraChaveModel informarPalavraChaveModel )
			                throws AplicacaoException, BarramentoException {

		String declaracaoCompactada = null;
		try {
			declaracaoCompactada =
					BarramentoIRPFUtil.compactarDeclaracao(
							GravadorTXT.criarArquivoPersistenciaOnline(
									ControladorGui.getDemonstrativoAberto() ) );
		} catch ( GeracaoTxtException | IOException e ) {
			// Failures in text generation or compaction are wrapped with the key
			// "nuvem.erro.salvar.online", so done() in OnlineActionAb shows them as an application
			// error.
			throw new AplicacaoException( "nuvem.erro.salvar.online", e );
		}

		// A BarramentoException from the service propagates unchanged to the worker; the keyword's
		// char array is turned into a String only for this call.
		BarramentoIRPFService.salvarOnline( declaracaoCompactada,
				                             ControladorGui.getDemonstrativoAberto()
				                                           .getIdentificadorDeclaracao().isRetificadora(),
				                             ConstantesGlobais.EXERCICIO,
				                             informarPalavraChaveModel.getCpf().naoFormatado(),
				                             new String( informarPalavraChaveModel.getPalavraChave() ),
				                             captcha,
				                             informarPalavraChaveModel.getRespostaCaptcha().naoFormatado() );

		return true;
	}

	@Override
	protected String getCodigoMensagemSucesso() {
		return "nuvem.info.declaracao.salva";
	}

	@Override
	protected String[] getParametrosMensagemSucesso() {
		return new String[]{
		 MensagemUtil.getMensagem( "nuvem.info.complemento.salvar.criar", new String[] {ConstantesGlobais.EXERCICIO} )
		};
	}

}
