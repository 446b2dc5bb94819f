package serpro.ppgd.irpf.doacaodeclaracao;

import java.util.HashSet;
import java.util.Set;

import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Valor;

/**
 * Doações feitas diretamente na declaração a um tipo de fundo, com o total doado e a dedução
 * admitida (o limite da dedução é do cálculo do imposto).
 */
public abstract class ColecaoDoacaoDiretamenteDeclaracao extends Colecao<DoacaoDiretamenteDeclaracao> {

	private Valor totalDeducaoIncentivoLiquido = new Valor(this, "Dedução de Incentivo Admitida");

	protected ColecaoDoacaoDiretamenteDeclaracao(String pFicha) {
		super(DoacaoDiretamenteDeclaracao.class);
		setFicha(pFicha);
	}

	/** Cria uma doação vazia com a ficha da coleção. */
	@Override
	public DoacaoDiretamenteDeclaracao instanciaNovoObjeto() {
		DoacaoDiretamenteDeclaracao doacao = super.instanciaNovoObjeto();
		doacao.setFicha(totalDeducaoIncentivoLiquido.getFicha());
		return doacao;
	}

	/** Inclui a doação, dando a ela a ficha da coleção. */
	@Override
	public void add(DoacaoDiretamenteDeclaracao pDoacao) {
		pDoacao.setFicha(totalDeducaoIncentivoLiquido.getFicha());
		super.add(pDoacao);
	}

	/** Soma das doações (valor novo a cada chamada). */
	public Valor getTotalDeducaoIncentivoBruto() {
		Valor total = new Valor();
		for (DoacaoDiretamenteDeclaracao d : itens()) {
			total.append('+', d.getValor());
		}
		return total;
	}

	/** Parte das doações admitida como dedução, dada pelo cálculo do imposto. */
	public Valor getTotalDeducaoIncentivoLiquido() {
		return totalDeducaoIncentivoLiquido;
	}

	/** Verdadeiro quando há mais de uma doação ao mesmo fundo. */
	public boolean existeMaisDeUmaDoacaoParaMesmoFundo() {
		Set<String> fundos = new HashSet<>();
		for (DoacaoDiretamenteDeclaracao d : itens()) {
			if (!fundos.add(d.obterIdentificacaoFundo())) {
				return true;
			}
		}
		return false;
	}

	/** Verdadeiro quando alguma doação não identifica o fundo por inteiro. */
	public boolean existeDoacaoComDadosIncompletos() {
		for (DoacaoDiretamenteDeclaracao d : itens()) {
			if (d.isDadosIncompletos()) {
				return true;
			}
		}
		return false;
	}

	/** Verdadeiro quando todas as doações têm valor zero. */
	public boolean todasDoacoesZeradas() {
		for (DoacaoDiretamenteDeclaracao d : itens()) {
			if (!d.getValor().isVazio()) {
				return false;
			}
		}
		return true;
	}
}
