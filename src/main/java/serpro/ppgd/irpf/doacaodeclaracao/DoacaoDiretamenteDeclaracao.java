package serpro.ppgd.irpf.doacaodeclaracao;

import java.util.Arrays;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Doação feita diretamente na declaração a um fundo (nacional, estadual ou municipal): tipo do
 * fundo, UF e município do fundo e valor doado.
 */
public class DoacaoDiretamenteDeclaracao extends ObjetoNegocio {

	public static final String FUNDO_NACIONAL = "1";
	public static final String FUNDO_ESTADUAL = "2";
	public static final String FUNDO_MUNICIPAL = "3";

	private Codigo tipoFundo = new Codigo(this, "Tipo de Fundo", Arrays.asList(new ElementoTabela(FUNDO_NACIONAL, "Nacional"),
			new ElementoTabela(FUNDO_ESTADUAL, "Estadual/Distrital"), new ElementoTabela(FUNDO_MUNICIPAL, "Municipal")));
	private Alfa uf = new Alfa(this, "UF", 2);
	private Alfa municipio = new Alfa(this, "Município");
	private Valor valor = new Valor(this, "Valor");

	public DoacaoDiretamenteDeclaracao() {
		tipoFundo.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
		valor.addValidador(new ValidadorNaoNuloIRPF((byte) 3));
	}

	public Codigo getTipoFundo() {
		return tipoFundo;
	}

	public Alfa getUf() {
		return uf;
	}

	public Alfa getMunicipio() {
		return municipio;
	}

	public Valor getValor() {
		return valor;
	}

	/**
	 * Verdadeiro quando falta o que identifica o fundo: o tipo, a UF de um fundo estadual ou
	 * municipal, ou o município de um fundo municipal.
	 */
	public boolean isDadosIncompletos() {
		String tipo = tipoFundo.naoFormatado();
		if (tipoFundo.isVazio()) {
			return true;
		}
		if ((FUNDO_ESTADUAL.equals(tipo) || FUNDO_MUNICIPAL.equals(tipo)) && uf.isVazio()) {
			return true;
		}
		return FUNDO_MUNICIPAL.equals(tipo) && municipio.isVazio();
	}

	/** Identificação do fundo que recebe a doação (tipo, UF e município). */
	public String obterIdentificacaoFundo() {
		return tipoFundo.naoFormatado() + "|" + uf.naoFormatado().trim().toUpperCase() + "|" + municipio.naoFormatado().trim().toUpperCase();
	}
}
