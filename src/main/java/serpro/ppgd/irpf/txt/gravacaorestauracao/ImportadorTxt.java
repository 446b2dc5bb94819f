package serpro.ppgd.irpf.txt.gravacaorestauracao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IRPFFacade;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.bens.Bem;
import serpro.ppgd.irpf.util.TipoDeclaracaoAES;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Logico;

/**
 * Leitura de declarações no formato de texto do programa ({@link SerializadorDeclaracao}): .DEC
 * gravado, cópia on-line e declaração do ano anterior.
 */
public class ImportadorTxt {

	public ImportadorTxt() {
	}

	/**
	 * Reconstrói a declaração de um .DEC (para fazer a retificadora de uma transmitida). A declaração
	 * devolvida fica em preenchimento (recibo "0000000000") e não é gravada.
	 */
	public DeclaracaoIRPF restaurarDeclaracao(File pArquivo) throws GeracaoTxtException, IOException {
		DeclaracaoIRPF dec = lerDeclaracao(pArquivo).criarDeclaracao();
		dec.getIdentificadorDeclaracao().getNumReciboTransmitido().setConteudo(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		return dec;
	}

	/**
	 * Lê a declaração salva on-line (texto de GravadorTXT.criarArquivoPersistenciaOnline) e a grava
	 * no repositório como a declaração em preenchimento do CPF, substituindo a que houver.
	 *
	 * @param pMerge os dados lidos são aplicados sobre a declaração em preenchimento do CPF (os
	 *        itens de coleção são acrescentados) em vez de substituí-la
	 * @param pSalvarRecuperarOnline a recuperação parte da ação Salvar/Recuperar on-line; não muda a
	 *        leitura nem a gravação
	 * @param pTipoDeclaracaoAES código de TipoDeclaracaoAES dado à declaração recuperada
	 */
	public DeclaracaoIRPF recuperarDeclaracaoPersistenciaOnline(ByteArrayInputStream pEntrada, boolean pMerge, boolean pSalvarRecuperarOnline,
			String pTipoDeclaracaoAES) throws IOException, GeracaoTxtException {
		SerializadorDeclaracao.Conteudo conteudo = SerializadorDeclaracao.ler(new String(pEntrada.readAllBytes(), StandardCharsets.UTF_8));
		validar(conteudo, "recuperado on-line");
		DeclaracaoIRPF dec = null;
		if (pMerge) {
			dec = IRPFFacade.getInstancia().recuperarDeclaracaoIRPF(conteudo.getCpf(), IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		}
		if (dec == null) {
			dec = conteudo.criarDeclaracao();
		} else {
			conteudo.aplicarEm(dec, true);
		}
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		id.getNumReciboTransmitido().setConteudo(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		id.getTipoDeclaracaoAES().setConteudo(pTipoDeclaracaoAES);
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return dec;
	}

	/**
	 * Importa a declaração do exercício anterior (um .DEC, ou o arquivo da pré-preenchida, que começa
	 * por ele): cria e grava a declaração em preenchimento do CPF no exercício atual, substituindo a
	 * que houver, com o identificador, a identificação do contribuinte, os dependentes, os
	 * alimentandos e os bens da anterior; a situação em 31/12 do ano anterior de cada bem passa a
	 * ser a situação atual que ele tinha.
	 *
	 * @param pTemRec o recibo (.REC) da declaração anterior acompanha o arquivo; a declaração não
	 *        guarda esse recibo
	 * @param pTipoDeclaracaoAES tipo da nova declaração
	 * @param pPrePreenchida a nova declaração vem de uma pré-preenchida
	 * @return o identificador da declaração gravada (o mesmo objeto da declaração em cache)
	 * @throws GeracaoTxtException arquivo que não é uma declaração, corrompido ou de outro exercício
	 */
	public IdentificadorDeclaracao importarDeclaracaoAnoAnterior(File pArquivo, boolean pTemRec, TipoDeclaracaoAES pTipoDeclaracaoAES,
			boolean pPrePreenchida) throws GeracaoTxtException, IOException {
		SerializadorDeclaracao.Conteudo conteudo = lerDeclaracao(pArquivo);
		verificarExercicioAnterior(conteudo, pArquivo);
		DeclaracaoIRPF anterior = conteudo.criarDeclaracao();
		DeclaracaoIRPF dec = new DeclaracaoIRPF();
		IdentificadorDeclaracao id = dec.getIdentificadorDeclaracao();
		SerializadorDeclaracao.copiarCampos(anterior.getIdentificadorDeclaracao(), id);
		SerializadorDeclaracao.copiarCampos(anterior.getContribuinte(), dec.getContribuinte());
		SerializadorDeclaracao.copiarCampos(anterior.getDependentes(), dec.getDependentes());
		SerializadorDeclaracao.copiarCampos(anterior.getAlimentandos(), dec.getAlimentandos());
		SerializadorDeclaracao.copiarCampos(anterior.getBens(), dec.getBens());
		for (Bem bem : dec.getBens().itens()) {
			bem.getValorAnterior().setConteudo(bem.getValorAtual());
		}
		prepararExercicioAtual(id);
		dec.getContribuinte().getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		dec.getContribuinte().getNumReciboDecRetif().clear();
		id.getTipoDeclaracaoAES().setConteudo(pTipoDeclaracaoAES.getTipo());
		id.getInNovaDeclaracao().setConteudo(Logico.NAO);
		id.getPrepreenchida().setConteudo(pPrePreenchida ? Logico.SIM : Logico.NAO);
		IRPFFacade.getInstancia().salvarDeclaracao(dec);
		return id;
	}

	/**
	 * Lê só o identificador de um .DEC do exercício anterior (ou de uma pré-preenchida) e o devolve
	 * pronto para a declaração do exercício atual (em preenchimento, original), sem gravar nada.
	 *
	 * @param pVerificarExercicio exige que o arquivo seja do exercício anterior
	 */
	public IdentificadorDeclaracao restaurarIdDeclaracaoNaoPersistidoAnoAnterior(File pArquivo, boolean pVerificarExercicio)
			throws GeracaoTxtException, IOException {
		SerializadorDeclaracao.Conteudo conteudo = lerDeclaracao(pArquivo);
		if (pVerificarExercicio) {
			verificarExercicioAnterior(conteudo, pArquivo);
		}
		IdentificadorDeclaracao id = conteudo.criarIdentificador();
		prepararExercicioAtual(id);
		return id;
	}

	private static void prepararExercicioAtual(IdentificadorDeclaracao pId) {
		pId.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
		pId.getNumReciboTransmitido().setConteudo(IdentificadorDeclaracao.RECIBO_EM_PREENCHIMENTO);
		pId.getDeclaracaoRetificadora().setConteudo(Logico.NAO);
		pId.getNumReciboDecRetif().clear();
		pId.getPathArquivo().clear();
	}

	private static SerializadorDeclaracao.Conteudo lerDeclaracao(File pArquivo) throws GeracaoTxtException, IOException {
		SerializadorDeclaracao.Conteudo conteudo = SerializadorDeclaracao.ler(pArquivo);
		validar(conteudo, pArquivo.getName());
		return conteudo;
	}

	private static void validar(SerializadorDeclaracao.Conteudo pConteudo, String pNome) throws GeracaoTxtException {
		if (!pConteudo.isFormatoValido()) {
			throw new GeracaoTxtException("O arquivo " + pNome + " não é uma declaração do IRPF.");
		}
		if (!pConteudo.isHashValido()) {
			throw new GeracaoTxtException("O arquivo " + pNome + " está corrompido.");
		}
	}

	private static void verificarExercicioAnterior(SerializadorDeclaracao.Conteudo pConteudo, File pArquivo) throws GeracaoTxtException {
		if (!ConstantesGlobais.EXERCICIO_ANTERIOR.equals(pConteudo.getExercicio())) {
			throw new GeracaoTxtException("O arquivo " + pArquivo.getName() + " não é uma declaração do exercício " + ConstantesGlobais.EXERCICIO_ANTERIOR
					+ " (exercício do arquivo: " + pConteudo.getExercicio() + ").");
		}
	}
}
