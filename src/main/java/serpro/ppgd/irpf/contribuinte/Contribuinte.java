package serpro.ppgd.irpf.contribuinte;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Ficha "Identificação do Contribuinte": data de nascimento e indicação de declaração
 * retificadora, com o número do recibo da declaração que ela retifica.
 */
public class Contribuinte extends ObjetoNegocio {

	public static final String FICHA = "Identificação do Contribuinte";

	private Data dataNascimento = new Data(this, "Data de Nascimento");
	private Logico declaracaoRetificadora = new Logico(this, "Declaração Retificadora");
	private Alfa numReciboDecRetif = new Alfa(this, "Número do Recibo da Declaração Anterior");

	public Contribuinte() {
		dataNascimento.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		dataNascimento.addValidador(new ValidadorDataNascimento((byte) 3));
		declaracaoRetificadora.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		// O recibo da declaração anterior só é exigido na retificadora.
		numReciboDecRetif.addValidador(new ValidadorDefault((byte) 3) {

			@Override
			public RetornoValidacao validarImplementado() {
				if (declaracaoRetificadora.isSim() && numReciboDecRetif.isVazio()) {
					setMensagemValidacao(MensagemUtil.getMensagem("msg_validador_nao_nulo", new String[] { numReciboDecRetif.getNomeCampo() }));
					return falha();
				}
				return new RetornoValidacao();
			}
		});
		setFicha(FICHA);
	}

	public Data getDataNascimento() {
		return dataNascimento;
	}

	/** {@link Logico#SIM} quando a declaração retifica outra já entregue. */
	public Logico getDeclaracaoRetificadora() {
		return declaracaoRetificadora;
	}

	/** Número do recibo da declaração retificada. */
	public Alfa getNumReciboDecRetif() {
		return numReciboDecRetif;
	}
}
