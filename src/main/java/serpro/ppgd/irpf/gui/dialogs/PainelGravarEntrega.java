package serpro.ppgd.irpf.gui.dialogs;

import java.io.File;

import javax.swing.ListSelectionModel;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.txt.gravacaorestauracao.GravadorTXT;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Diálogo "Gravar para entrega": o usuário escolhe uma declaração em preenchimento; sem erros nas
 * pendências, o .DEC dela é gravado na pasta das declarações gravadas, pronto para a entrega à RFB.
 */
public class PainelGravarEntrega extends PainelSelecaoDeclaracaoAb {

	private static final long serialVersionUID = 1L;

	/** Severidade das pendências que impedem a gravação. */
	private static final int SEVERIDADE_ERRO = 3;

	public PainelGravarEntrega() {
		super("Selecione a declaração que deseja gravar para entrega à RFB:", new SubpainelDeclaracoesPreenchimento(), ListSelectionModel.SINGLE_SELECTION, "Gravar", null);
	}

	/** Grava a declaração selecionada; fecha o diálogo quando o .DEC foi gravado. */
	@Override
	protected void confirmar() {
		IdentificadorDeclaracao lId = getIdSelecionado();
		if (lId != null && gravar(lId) != null) {
			GuiUtil.fecharDialog(this);
		}
	}

	/**
	 * Verifica as pendências da declaração e, sem erros, grava o .DEC dela na pasta das
	 * declarações gravadas. Erros e falhas são mostrados ao usuário.
	 *
	 * @return o .DEC gravado, ou null quando não foi gravado
	 */
	public File gravar(IdentificadorDeclaracao pId) {
		try {
			DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(),
					pId.getNumReciboTransmitido().naoFormatado());
			if (lDec == null) {
				GuiUtil.mostrarErro(this, "Declaração não encontrada: CPF " + pId.getCpf().formatado() + ".");
				return null;
			}
			StringBuilder lErros = new StringBuilder();
			for (Pendencia lPendencia : FabricaUtilitarios.verificarPendencias(lDec)) {
				if (lPendencia.getSeveridade() == SEVERIDADE_ERRO) {
					lErros.append("\n- ").append(lPendencia.getMensagem());
				}
			}
			if (lErros.length() > 0) {
				GuiUtil.mostrarErro(this, "A declaração do CPF " + pId.getCpf().formatado()
						+ " tem erros que impedem a gravação para entrega. Abra a declaração e corrija-os:" + lErros);
				return null;
			}
			String lPasta = UtilitariosArquivo.getPathGravadas();
			GravadorTXT.gravarDeclaracao(pId, lPasta);
			File lArquivo = new File(GravadorTXT.montaNome(GravadorTXT.TIPO_DEC, lPasta, pId));
			GuiUtil.mostrarInfo(this, "A declaração do CPF " + pId.getCpf().formatado() + " foi gravada para entrega no arquivo:\n" + lArquivo.getPath());
			return lArquivo;
		} catch (GeracaoTxtException | RuntimeException e) {
			LogPPGD.erro(e.getMessage());
			GuiUtil.mostrarErro(this, "Não foi possível gravar a declaração para entrega: " + e.getMessage());
			return null;
		}
	}
}
