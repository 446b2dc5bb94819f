/*
 * Base for online operations started from a keyword dialog. An OK command starts a SwingWorker,
 * which locks the dialog's controls, validates the CPF, the captcha answer and the keyword, and
 * then runs the subclass's executar off the event thread. When the worker ends, done() shows the
 * success message or the error. It asks for a new captcha after a failure and closes the dialog
 * when no exception occurred. In every case it unlocks the controls and drops the worker, so the
 * next OK builds a fresh one. Subclasses supply the operation and the success message key and
 * parameters.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.nuvem.PainelInformarPalavraChave;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.Captcha;
import serpro.ppgd.irpf.nuvem.InformarPalavraChaveModel;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.RetornosValidacoes;

public abstract class OnlineActionAb extends ActionAb
{
	
	private static final long serialVersionUID = 1L;

	private Captcha                     captcha;
	
	private InformarPalavraChaveModel   informarPalavraChaveModel;
	
	private PainelInformarPalavraChave  painelInformarPalavraChave;
		
	/**
	 * The current worker, or null before the first use and after each run; a SwingWorker runs only
	 * once, so it has to be replaced after every run.
	 */
	private OnlineSwingWorker           onlineSwingWorker;
	
	/**
	 * Classe que executa a operacao online de forma ASSINCRONA
	 */
	class OnlineSwingWorker extends SwingWorker<Boolean, Void>
	{
    	/**
    	 * Operacao que sera' executada de maneira assincrona
    	 */
    	@Override
		protected Boolean doInBackground() throws Exception
		{
    		configurarEstadoTela(false);
    		
			// These checks let a Cancelar that arrives during screen setup or validation skip the
			// remaining steps.
			if (!isCancelled())
			{
				// Valida as informacoes entradas na tela
				validar();
			}
			if (!isCancelled())
			{
				return executar(captcha, informarPalavraChaveModel);
			}
			return false;
		}
		
    	/**
    	 * Metodo chamado quando a operacao assincrona terminar
    	 */
    	@Override
		protected void done()
		{
			try
			{
				Boolean concluiu = get();
				if (concluiu)
				{
					// A null parameter array selects the plain message key. Otherwise the key is
					// formatted with the parameters and shown over the main window.
					String[] parametrosMensagem = getParametrosMensagemSucesso();
					if(parametrosMensagem == null)
					{
						GuiUtil.mostrarInfo( getCodigoMensagemSucesso() );
					}
					else
					{
						GuiUtil.mostrarInfo(
								ControladorGui.getJanelaPrincipal(), 
								MensagemUtil.getMensagem(
										getCodigoMensagemSucesso(), 
										parametrosMensagem) );
					}
				}
				// Also reached on a false result, so the dialog closes whenever no exception
				// occurred.
				GuiUtil.fecharDialog( painelInformarPalavraChave );
			}		
			catch(CancellationException e)
			{
				// se foi cancelado intencionalmente, nao deve chamar a consulta novamente
			}
			catch ( InterruptedException | ExecutionException e )
			{
				// ExecutionException wraps what doInBackground threw. Validation errors and the
				// subclass's AplicacaoException or BarramentoException show their own message;
				// anything else shows the generic key.
				if(e instanceof ExecutionException)
				{
					if(e.getCause() instanceof AplicacaoException)
					{
						GuiUtil.mostrarErro(e.getCause());
					}
					else if(e.getCause() instanceof BarramentoException)
					{
						GuiUtil.mostrarErro(e.getCause());
					}
					else
					{
						GuiUtil.mostrarErro("nuvem.erro.inesperado");
					}
				}
				else
				{
					GuiUtil.mostrarErro("nuvem.erro.inesperado");
				}
				// The dialog gets a new captcha before the user tries again.
				atualizarCaptcha(painelInformarPalavraChave);
				
				// Retorna o estado de interrupcao da Thread
				Thread.currentThread().interrupt();
			} 
			finally
			{
				configurarEstadoTela(true);
				onlineSwingWorker = null;
			}
		}
	}
	
	public OnlineActionAb( Captcha captcha,
			InformarPalavraChaveModel criarPalavraChaveModel,
			PainelInformarPalavraChave painelInformarPalavraChave)
	{
		this.captcha = captcha;
		this.informarPalavraChaveModel = criarPalavraChaveModel;
		this.painelInformarPalavraChave = painelInformarPalavraChave;
	}
		
	@Override
	public void executarAcao(ActionEvent actionEvent)
	{
		if( onlineSwingWorker == null)
		{
			onlineSwingWorker = new OnlineSwingWorker();
		}
		// Only "OK" and "Cancelar" act, and any other command leaves an unused worker in place.
		// Cancelling passes true, so a running doInBackground thread is interrupted, and the
		// CancellationException in done() is swallowed.
		if (actionEvent.getActionCommand().equals("OK"))
		{
			onlineSwingWorker.execute();
		}
		else if (actionEvent.getActionCommand().equals("Cancelar"))
		{
			onlineSwingWorker.cancel(true);
		}
	}
	
	private void atualizarCaptcha( PainelInformarPalavraChave painelInformarPalavraChave )
	{
		if ( painelInformarPalavraChave != null )
		{
			painelInformarPalavraChave.obterCaptcha();
		}
	}
	
	/**
	 * Valida as informacoes da tela
	 * @throws AplicacaoException
	 */
	private void validar() throws AplicacaoException
	{		
		StringBuilder mensagens = new StringBuilder();
		List<String> listaMensagens = new ArrayList<String>();
		
		listaMensagens.addAll( validarDominioObrigatoriedade() );
		
		for (String mensagem : listaMensagens)
		{
			mensagens.append( mensagem );
			mensagens.append( System.getProperty( "line.separator" ) );
		}
		
		if ( mensagens.length() > 0 )
		{
			// All messages are joined with the platform line separator into one exception. For
			// example, an invalid CPF plus an empty keyword gives two lines.
			throw new AplicacaoException( mensagens.toString(), false );
		}
	}	

	/**
	 * Valida o dominio cpf e respostaCaptcha
	 * 
	 * @return Lista de mensagens de erro
	 */
	private List<String> validarDominioObrigatoriedade()
	{
		List<String> mensagens = new ArrayList<String>();

		RetornosValidacoes retornosValidacoesCPF = informarPalavraChaveModel.getCpf().validar();
		RetornosValidacoes retornosValidacoesRespostaCaptcha  = informarPalavraChaveModel.getRespostaCaptcha().validar();
		
		List<RetornoValidacao> listaRetornoValidacao = new ArrayList<RetornoValidacao>();
		
		listaRetornoValidacao.addAll( retornosValidacoesCPF.getLista() );
		listaRetornoValidacao.addAll( retornosValidacoesRespostaCaptcha.getLista() );
		
		// Only invalid results from the CPF and captcha-answer validators add messages, with the
		// CPF messages first.
		for (RetornoValidacao retornoValidacao : listaRetornoValidacao)
		{
			if ( !retornoValidacao.isValido() )
				{
					mensagens.add( retornoValidacao.getMensagemValidacao() );
				}
		}
		
		// Validacao da palavra-chave
		if ( informarPalavraChaveModel.getPalavraChave().length == 0 )
		{
			// The keyword is a char array that is checked only for being empty, and its
			// required-field message names the field "Palavra-Chave".
			mensagens.add( MensagemUtil.getMensagem( "msg_validador_nao_nulo", new String[ ] { "Palavra-Chave" } ) );
		}
		
		return mensagens;
	}
	
	protected abstract Boolean executar( Captcha captcha,
			                             InformarPalavraChaveModel informarPalavraChaveModel)
			                             throws AplicacaoException, BarramentoException ;

	protected abstract String getCodigoMensagemSucesso();
	
	protected abstract String[] getParametrosMensagemSucesso();

private void configurarEstadoTela (boolean estado) {
    // With estado false the busy indicator shows and the refresh, audio, create-keyword and OK
    // buttons are disabled; true reverses this. It is called at the start of doInBackground and in
    // the finally block of done().
    painelInformarPalavraChave.getLabelOcupado().setVisible(!estado);
    painelInformarPalavraChave.getLabelOcupado().setBusy(!estado);
    painelInformarPalavraChave.getBtnAtualizar().setEnabled(estado);
    painelInformarPalavraChave.getBtnAudio().setEnabled(estado);
    painelInformarPalavraChave.getBtnCriarPalavraChave().setEnabled(estado);
    painelInformarPalavraChave.getBtnOk().setEnabled(estado);
}


}
