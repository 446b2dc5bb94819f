package serpro.ppgd.irpf;

import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Campo de preenchimento obrigatório: conteúdo vazio falha com a mensagem dada ou, sem ela, com a
 * mensagem "msg_validador_nao_nulo" com o nome do campo.
 */
public class ValidadorNaoNuloIRPF extends ValidadorDefault {

	private final String mensagem;

	public ValidadorNaoNuloIRPF(byte pSeveridade) {
		this(pSeveridade, null);
	}

	public ValidadorNaoNuloIRPF(byte pSeveridade, String pMensagem) {
		super(pSeveridade);
		mensagem = pMensagem;
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (getInformacao() != null && !getInformacao().isVazio()) {
			return new RetornoValidacao();
		}
		if (mensagem != null) {
			setMensagemValidacao(mensagem);
		} else {
			String nomeCampo = getInformacao() == null || getInformacao().getNomeCampo() == null ? "" : getInformacao().getNomeCampo();
			setMensagemValidacao(MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { nomeCampo }));
		}
		return falha();
	}
}
