/*
 * Starts a new declaration by handing the event to a MudarPainelAction aimed at the
 * new-declaration panel. It reports that closing the open declaration is required, with the
 * confirmation message keyed "ConfirmarFecharDemonstrativoNovo".
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;

import serpro.ppgd.irpf.gui.NavegacaoIf;

/**
 * Acao para Criar Novo Demonstrativo (Nova Decalaracao) IRPF
 *
 */
public class NovoDemonstrativoAction extends ActionAb
{
	private static final long serialVersionUID = 1L;

	@Override
	public void executarAcao( ActionEvent e)
	{
		MudarPainelAction mpa = new MudarPainelAction(NavegacaoIf.PAINEL_NOVA_DECLARACAO);
		mpa.actionPerformed(e);
	}
	
	@Override
	public boolean isFecharDemonstrativoExigido()
	{
		return true;
	}
	
	@Override
	protected String getChaveMensagemConfirmaFecharDemonstrativo()
	{
		return "ConfirmarFecharDemonstrativoNovo";
	}
}
