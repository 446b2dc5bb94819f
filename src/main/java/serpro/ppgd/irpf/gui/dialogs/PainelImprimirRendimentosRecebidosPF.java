package serpro.ppgd.irpf.gui.dialogs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.impressao.RelatorioUtil;
import serpro.ppgd.irpf.rendpf.ContasMes;
import serpro.ppgd.irpf.rendpf.ItemRendPFDependente;
import serpro.ppgd.irpf.rendpf.MesRendPF;
import serpro.ppgd.irpf.rendpf.RendPF;
import serpro.ppgd.negocio.Valor;

/**
 * Relatório dos rendimentos recebidos de pessoa física e do exterior (trabalho não assalariado,
 * carnê-leão) de uma declaração: para o titular e cada dependente com lançamentos, os totais de
 * cada mês (rendimentos de pessoa física e do exterior, deduções e imposto pago) e os do ano.
 */
public class PainelImprimirRendimentosRecebidosPF extends PainelImprimirAb {

	private static final long serialVersionUID = 1L;

	public PainelImprimirRendimentosRecebidosPF() {
		super(false, true, true, null);
	}

	@Override
	protected boolean imprimir(IdentificadorDeclaracao pId) throws Exception {
		DeclaracaoIRPF lDec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(pId.getCpf().naoFormatado(), pId.getNumReciboTransmitido().naoFormatado());
		List<Map<String, ?>> lLinhas = new ArrayList<>();
		adicionar(lLinhas, "Titular: " + pId.getNome().formatado() + " - CPF " + pId.getCpf().formatado(), lDec.getRendPFTitular());
		for (ItemRendPFDependente lItem : lDec.getRendPFDependente().itens()) {
			adicionar(lLinhas, "Dependente: CPF " + lItem.getCpf().formatado(), lItem.getRendPF());
		}
		if (lLinhas.isEmpty()) {
			GuiUtil.mostrarInfo(GuiUtil.getParent(), "A declaração não tem rendimentos recebidos de pessoa física.");
			return false;
		}
		Map<String, String> lParametros = new LinkedHashMap<>();
		lParametros.put("TITULO", "Rendimentos Recebidos de Pessoa Física - Trabalho Não Assalariado");
		lParametros.put("NOME", pId.getNome().formatado());
		lParametros.put("CPF", pId.getCpf().formatado());
		lParametros.put("EXERCICIO", pId.getExercicio().formatado());
		return RelatorioUtil.emitir(RelatorioUtil.preencher("rendimentosRecebidosPF", lParametros, lLinhas), false, null);
	}

	/** Uma linha por mês e a do total do ano da pessoa; nada quando ela não tem lançamentos. */
	private static void adicionar(List<Map<String, ?>> pLinhas, String pPessoa, RendPF pRend) {
		if (pRend.isVazio()) {
			return;
		}
		for (int lMes = 1; lMes <= 12; lMes++) {
			MesRendPF lValores = pRend.getMes(lMes);
			pLinhas.add(linha(pPessoa, ContasMes.obterSiglaMes(lMes), lValores.getTotais()));
		}
		pLinhas.add(linha(pPessoa, "Total", pRend.getTotais()));
	}

	private static Map<String, ?> linha(String pPessoa, String pMes, Valor[] pTotais) {
		return RelatorioUtil.linha("PESSOA", pPessoa, "MES", pMes, "PESSOA_FISICA", pTotais[0].formatado(), "EXTERIOR", pTotais[1].formatado(),
				"DEDUCOES", pTotais[2].formatado(), "IMPOSTO", pTotais[3].formatado());
	}
}
