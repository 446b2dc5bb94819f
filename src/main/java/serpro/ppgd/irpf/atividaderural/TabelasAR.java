package serpro.ppgd.irpf.atividaderural;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import serpro.ppgd.irpf.ValidadorNaoNuloIRPF;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Tabelas de códigos das fichas da atividade rural (atividade do imóvel, condição de exploração,
 * bens e países) e o apoio aos campos obrigatórios dos seus itens.
 */
public final class TabelasAR {

	/** Código do Brasil na tabela de países. */
	public static final String CODIGO_BRASIL = "105";

	private static final List<ElementoTabela> ATIVIDADES = tabela(
			"1", "Agricultura",
			"2", "Pecuária",
			"3", "Extrativismo vegetal",
			"4", "Silvicultura",
			"5", "Pesca e aquicultura",
			"6", "Agroindústria (transformação de produtos da própria atividade)",
			"9", "Outras atividades rurais");

	private static final List<ElementoTabela> CONDICOES_EXPLORACAO = tabela(
			"1", "Proprietário",
			"2", "Parceiro",
			"3", "Condômino",
			"4", "Arrendatário",
			"5", "Comodatário",
			"9", "Outra condição");

	private static final List<ElementoTabela> BENS = tabela(
			"01", "Terras",
			"02", "Benfeitorias e construções",
			"03", "Culturas permanentes e florestas",
			"04", "Máquinas, equipamentos e implementos",
			"05", "Veículos e embarcações",
			"06", "Animais de trabalho e de reprodução",
			"99", "Outros bens da atividade rural");

	private static final List<ElementoTabela> PAISES = tabela(
			"023", "Alemanha",
			"063", "Argentina",
			"097", "Bolívia",
			CODIGO_BRASIL, "Brasil",
			"158", "Chile",
			"245", "Espanha",
			"249", "Estados Unidos",
			"275", "França",
			"386", "Itália",
			"399", "Japão",
			"586", "Paraguai",
			"607", "Portugal",
			"845", "Uruguai");

	private TabelasAR() {
	}

	/** Tabela imutável dos pares código, descrição dados em sequência. */
	public static List<ElementoTabela> tabela(String... pCodigosDescricoes) {
		List<ElementoTabela> lTabela = new ArrayList<>();
		for (int i = 0; i + 1 < pCodigosDescricoes.length; i += 2) {
			lTabela.add(new ElementoTabela(pCodigosDescricoes[i], pCodigosDescricoes[i + 1]));
		}
		return Collections.unmodifiableList(lTabela);
	}

	/** Atividades exploradas num imóvel. */
	public static List<ElementoTabela> getAtividades() {
		return ATIVIDADES;
	}

	/** Condições em que o imóvel é explorado. */
	public static List<ElementoTabela> getCondicoesExploracao() {
		return CONDICOES_EXPLORACAO;
	}

	/** Códigos dos bens da atividade rural. */
	public static List<ElementoTabela> getBens() {
		return BENS;
	}

	/** Países. */
	public static List<ElementoTabela> getPaises() {
		return PAISES;
	}

	/**
	 * Torna os campos de preenchimento obrigatório, com a mensagem "O campo X deve ser preenchido".
	 * Os validadores anteriores dos campos são descartados: chamado também na cópia de um item, cujos
	 * campos chegam com os validadores do original (que validariam o original).
	 */
	public static void tornarObrigatorios(Informacao... pCampos) {
		for (Informacao lCampo : pCampos) {
			lCampo.getValidadores().clear();
			lCampo.addValidador(new ValidadorNaoNuloIRPF(RetornoValidacao.ERRO));
		}
	}
}
