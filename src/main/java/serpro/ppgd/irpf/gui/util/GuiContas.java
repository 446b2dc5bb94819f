package serpro.ppgd.irpf.gui.util;

import javax.swing.JLabel;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.IRPFLabelInfo;
import serpro.ppgd.irpf.resumo.CalculoImposto;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.Informacao;

/**
 * Builds account hint messages and digit counts from the bank code and account type.
 */
public class GuiContas {

	/**
	 * Gera a mensagem informativa sobre a conta de pagamento/restituição.
	 * 
	 * @param banco
	 *            O código do banco.
	 * @param digitos
	 *            A quantidade de dígitos para a conta.
	 * @return A mensagem configurada conforme o banco.
	 */
	public static String definirMensagemConta(Codigo banco, int digitos, Codigo tipoConta) {

		String mensagem = "";
		// Computed before the bank check, so an open demonstrativo is required even when no
		// message results.
		String[] mensagem_parametros = obterParametroMensagem(digitos);

		String lBancoCorrente = banco.naoFormatado();

		// Banks outside CalculoImposto.getBancosDebito() get an empty message.
		if (CalculoImposto.getBancosDebito().contains(lBancoCorrente)) {

			if ("104".equals(lBancoCorrente)) {
				if (isRestituicao()) {
					mensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_credito", mensagem_parametros);
				} else {
					mensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_debito", mensagem_parametros);
				}
			} else if ("399".equals(lBancoCorrente)) {
				mensagem = MensagemUtil.getMensagem("msg_informacao_conta_hsbc", mensagem_parametros);
			} else if ("070".equals(lBancoCorrente)) {
				mensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_brb", mensagem_parametros);
			} else if ("001".equals(lBancoCorrente) && "2".equals(tipoConta.naoFormatado())) {
				mensagem = MensagemUtil.getMensagem("msg_informacao_conta_bb", mensagem_parametros);

			} else {
				mensagem = MensagemUtil.getMensagem("msg_informacao_digitos_conta", mensagem_parametros);
			}

		}

		return mensagem;
	}

	private static String[] obterParametroMensagem(int digitos) {
		String[] mensagem_parametros;

		if (isRestituicao()) {
			mensagem_parametros = new String[] { "crédito", String.valueOf(digitos) };
		} else {
			mensagem_parametros = new String[] { "debito", String.valueOf(digitos) };
		}
		return mensagem_parametros;
	}

	/**
	 * True only when the tax to refund is strictly above zero. A zero balance is treated as a
	 * payment ("debito").
	 */
	private static boolean isRestituicao() {
		return ControladorGui.getDemonstrativoAberto().getResumo().getCalculoImposto().getImpostoRestituir()
				.comparacao(">", "0,00");
	}

	/**
	 * Mensagem informativa sobre a conta de crédito.
	 * 
	 * @param banco
	 *            O código do banco.
	 * @param digitos
	 *            A quantidade de dígitos para a conta.
	 * @return Sempre uma mensagem vazia.
	 */
	public static String definirMensagemContaCredito(Codigo banco, int digitos) {

		banco.naoFormatado();
		String mensagem = "";

		return mensagem;
	}

	/**
	 * Gera a mensagem informativa sobre a conta de pagamento/restituição.
	 * 
	 * @param banco
	 *            O código do banco.
	 * @param digitos
	 *            A quantidade de dígitos para a conta.
	 * @return A mensagem configurada conforme o banco.
	 */
	public String definirMensagemContaDebito(Codigo banco, int digitos) {

		String lBancoCorrente = banco.naoFormatado();
		String mensagem = "";

		// Unlike definirMensagemConta, "001" matches every account type here, and only the generic
		// message receives the digit count.
		if ("104".equals(lBancoCorrente)) {
			mensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_debito", new String[] { "débito" });
		} else if ("399".equals(lBancoCorrente)) {
			mensagem = MensagemUtil.getMensagem("msg_informacao_conta_hsbc", new String[] { "débito" });
		} else if ("070".equals(lBancoCorrente)) {
			mensagem = MensagemUtil.getMensagem("msg_informacao_conta_caixa_brb", new String[] { "débito" });
		} else if ("001".equals(lBancoCorrente)) {
			mensagem = MensagemUtil.getMensagem("msg_informacao_conta_bb", new String[] { "débito" });
		} else {
			mensagem = MensagemUtil.getMensagem("msg_informacao_digitos_conta",
					new String[] { "débito", String.valueOf(digitos) });
		}
		return mensagem;
	}

	/**
	 * Define a quantidade de dígitos para a conta.
	 * 
	 * @param banco
	 *            O código do banco.
	 * @return A quantidade de dígitos.
	 */
	public static int definirDigitosConta(Codigo banco, Codigo tipoConta, Boolean temOperacao) {
		int digitos;
		String lBancoCorrente = banco.naoFormatado();
		String lTipoContaCorrente = tipoConta.naoFormatado();

		try {
			if ("3".equals(tipoConta.naoFormatado())) {
				digitos = 20;
			} else {
				// Any failure, such as empty or non-numeric content, falls to the defaults below:
				// 13 digits, or 20 for type "3".
				digitos = Integer.parseInt(banco.getConteudoAtual(6));
			}
		} catch (Exception e) {
			if ("3".equals(tipoConta.naoFormatado())) {
				digitos = 20;
			} else {
				digitos = 13;
			}

		}

		// These rules override the parsed value. Type "3" always gives 20, BB with type "2" gives
		// 9, and bank 104 gives 8 with an operation or 9 without. A null temOperacao throws on
		// unboxing only for bank 104.
		if ("3".equals(lTipoContaCorrente)) {
			digitos = 20;
		} else if ("001".equals(lBancoCorrente) && "2".equals(lTipoContaCorrente)) {
			digitos = 9;
		} else if ("104".equals(lBancoCorrente)) {
			if (temOperacao) {
				digitos = 8;
			} else {
				digitos = 9;
			}
		}

		return digitos;

	}

	/**
	 * Define a quantidade de dígitos para a conta caso seja Corrente
	 * 
	 * @param banco
	 *            O código do banco.
	 * @param tipoConta
	 *            O tipo da conta.
	 * @return A quantidade de dígitos.
	 */
	public static int definirDigitosContaCorrente(Codigo banco, Codigo tipoConta, Boolean temOperacao) {
		// An empty account type is treated as type "1", so the type "2" and "3" rules never apply
		// to it.
		Codigo lTipoConta = new Codigo("1");

		if (!tipoConta.isVazio()) {
			lTipoConta.setConteudo(tipoConta);
		}

		return definirDigitosConta(banco, lTipoConta, temOperacao);
	}

	public static void configurarExibicaoInfoConta(Informacao banco, IRPFLabelInfo lblInfo, JLabel lblInfoCEF) {
		if (banco.isVazio()) {
			lblInfo.setVisible(false);
			lblInfoCEF.setVisible(false);
		} else {
			// Configuração da exibição da informação com os dígitos da conta.

			lblInfoCEF.setVisible(banco.naoFormatado().equals("104"));
			// A blank message hides lblInfo even when the bank is not 104.
			if (lblInfo.getMensagem().isBlank()) {
				lblInfo.setVisible(false);
			} else {
				lblInfo.setVisible(!banco.naoFormatado().equals("104"));
			}

		}
	}

}
