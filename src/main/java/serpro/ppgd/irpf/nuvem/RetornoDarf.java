package serpro.ppgd.irpf.nuvem;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Data returned by the bus for building a DARF; dates are kept as text, exactly as received.
 */
public class RetornoDarf extends RetornoBarramento implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uf;
	/**
	 * Municipality code kept as an Integer, so it may be null when the service does not return
	 * one.
	 */
	private Integer municipio;
	private String nome;
	/**
	 * Values are BigDecimal, so that amounts returned by the service keep their exact decimal
	 * form.
	 */
	private BigDecimal principal;
	private BigDecimal saldoDevedorImposto;	
	private BigDecimal saldoDevedorMulta;	
	private BigDecimal saldoDevedorJuros;	
	/**
	 * Like peJuros, a percentage, per its getter comment, not an amount in money.
	 */
	private BigDecimal peMulta;
	private BigDecimal peJuros;	
	private String dtPA;
	private String vencimento;
	private String dtDAC;
	private String dtDACEmpregada;
	private String dtLimitePagamento;
	private String linhaEntrada;
	
	/**
	 * limite de pagamento sem composição
	 * 
	 * @return dtLimitePagamento
	 */
	public String getDtLimitePagamento() {
		return dtLimitePagamento;
	}
	public void setDtLimitePagamento(String dtLimitePagamento) {
		this.dtLimitePagamento = dtLimitePagamento;
	}
	
	/**
	 * somatório de todas as principais (incluindo as principais vencidas após o vencimento da principal maior)
	 * 
	 * @return
	 */
	public BigDecimal getPrincipal() {
		return principal;
	}
	public void setPrincipal(BigDecimal principal) {
		this.principal = principal;
	}
	
	/**
	 * A calcular o principal da guia de outubro
	 * 
	 * @return
	 */
	public BigDecimal getSaldoDevedorImposto() {
		return saldoDevedorImposto;
	}
	public void setSaldoDevedorImposto(BigDecimal saldoDevedorImposto) {
		this.saldoDevedorImposto = saldoDevedorImposto;
	}
	
	/**
	 * A calcular dos juros da guia
	 * 
	 * @return
	 */
	public BigDecimal getSaldoDevedorJuros() {
		return saldoDevedorJuros;
	}
	public void setSaldoDevedorJuros(BigDecimal saldoDevedorJuros) {
		this.saldoDevedorJuros = saldoDevedorJuros;
	}
	
	/**
	 * A calcular da multa de out e das parcelas vencidas que serao retornadas
	 * 
	 * @return
	 */
	public BigDecimal getSaldoDevedorMulta() {
		return saldoDevedorMulta;
	}
	public void setSaldoDevedorMulta(BigDecimal saldoDevedorMulta) {
		this.saldoDevedorMulta = saldoDevedorMulta;
	}
	
	/**
	 * Vencimento DR ATIVO
	 * 
	 * @return
	 */
	public String getVencimento() {
		return vencimento;
	}
	public void setVencimento(String vencimento) {
		this.vencimento = vencimento;
	}
	
	/**
	 * A ser empregada na criação (e corrigida)
	 * 
	 * @return
	 */
	public String getDtDAC() {
		return dtDAC;
	}
	public void setDtDAC(String dtDAC) {
		this.dtDAC = dtDAC;
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	
	public Integer getMunicipio() {
		return municipio;
	}
	public void setMunicipio(Integer municipio) {		
		this.municipio = municipio;
	}
	
	/**
	 * % multa de outubro
	 * 
	 * @return
	 */
	public BigDecimal getPeMulta() {
		return peMulta;
	}
	/**
	 * Setter parameter names differ from the fields they assign; the stored field is still
	 * peMulta.
	 */
	public void setPeMulta(BigDecimal multa) {
		this.peMulta = multa;
	}
	
	/**
	 * % juros de outubro
	 * 
	 * @return
	 */
	public BigDecimal getPeJuros() {
		return peJuros;
	}
	public void setPeJuros(BigDecimal juros) {
		this.peJuros = juros;
	}
	
	/**
	 * Primeiro e ultimo mes do ano (PA)
	 * 
	 * @return
	 */
	public String getDtPA() {
		return dtPA;
	}
	public void setDtPA(String data) {
		this.dtPA = data;
	}
	
	
	/**
	 * Data da competência da DAC que foi empregada (não precisa ser a mais recente que temos)
	 * 
	 * @return
	 */
	public String getDtDACEmpregada() {
		return dtDACEmpregada;
	}
	public void setDtDACEmpregada(String dtDACEmpregada) {
		this.dtDACEmpregada = dtDACEmpregada;
	}
	
	
	/**
	 * Linha empregada para compor o DARF GERADo
	 * 
	 * @return
	 */
	public String getLinhaEntrada() {
		return linhaEntrada;
	}
	public void setLinhaEntrada(String linhaEntrada) {
		this.linhaEntrada = linhaEntrada;
	}
	
}
