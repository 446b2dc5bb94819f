/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Campo tipado de um objeto de negócio. Guarda o conteúdo em texto (pt-BR), o dono, o nome do campo,
 * a ficha/aba/painel onde é editado, os validadores e os observadores. Os editores Swing ligados a
 * ela acompanham as propriedades "readOnly", "habilitado" e "validoEdit".
 */
public abstract class Informacao implements Cloneable {

	protected String conteudo = "";
	private ObjetoNegocio owner;
	private String nomeCampo;
	private String ficha;
	private String nomeAba;
	private String classePainel;
	private boolean readOnly;
	private boolean habilitado = true;
	private boolean observadoresAtivos = true;
	private List<ValidadorDefault> validadores = new ArrayList<>();
	private List<Observador> observadores = new ArrayList<>();
	private PropertyChangeSupport estado = new PropertyChangeSupport(this);

	protected Informacao() {
	}

	protected Informacao(ObjetoNegocio pOwner, String pNomeCampo) {
		owner = pOwner;
		nomeCampo = pNomeCampo;
	}

	/** Forma canônica do texto recebido; a subclasse trata o seu formato. */
	protected String normaliza(String pConteudo) {
		return pConteudo == null ? "" : pConteudo;
	}

	/** Validação própria do tipo (data inexistente, por exemplo); null quando não há. */
	protected RetornoValidacao validacaoPropria() {
		return null;
	}

	public void setConteudo(String pConteudo) {
		String novo = normaliza(pConteudo);
		if (!novo.equals(conteudo)) {
			String antigo = conteudo;
			conteudo = novo;
			avisaObservadores(antigo, novo);
		}
	}

	public void setConteudo(Informacao pInformacao) {
		setConteudo(pInformacao == null ? "" : pInformacao.naoFormatado());
	}

	public String formatado() {
		return conteudo;
	}

	public String naoFormatado() {
		return conteudo;
	}

	@Override
	public String toString() {
		return formatado();
	}

	public boolean isVazio() {
		return conteudo.trim().isEmpty();
	}

	public void clear() {
		setConteudo("");
	}

	protected void avisaObservadores(Object pAntigo, Object pNovo) {
		if (!observadoresAtivos) {
			return;
		}
		for (Observador o : new ArrayList<>(observadores)) {
			o.notifica(this, nomeCampo, pAntigo, pNovo);
		}
		if (owner != null) {
			owner.avisaMudancaCampo(this, nomeCampo, pAntigo, pNovo);
		}
	}

	public void addValidador(ValidadorDefault pValidador) {
		pValidador.setInformacao(this);
		validadores.add(pValidador);
	}

	public List<ValidadorDefault> getValidadores() {
		return validadores;
	}

	public RetornosValidacoes validar() {
		RetornosValidacoes retornos = new RetornosValidacoes();
		RetornoValidacao propria = validacaoPropria();
		if (propria != null) {
			retornos.getLista().add(propria);
		}
		for (ValidadorDefault v : validadores) {
			RetornoValidacao r = v.validarImplementado();
			if (r != null) {
				retornos.getLista().add(r);
			}
		}
		return retornos;
	}

	public RetornosValidacoes getRetornoTodasValidacoes() {
		return validar();
	}

	public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
		return validar().getPrimeiroRetornoValidacaoMaisSevero();
	}

	public boolean isValido() {
		return validar().isValido();
	}

	/** Pede aos editores ligados que retirem a marca de conteúdo inválido. */
	public void sinalizaValidoEdit() {
		estado.firePropertyChange("validoEdit", null, Boolean.TRUE);
	}

	public void addObservador(Observador pObservador) {
		if (!observadores.contains(pObservador)) {
			observadores.add(pObservador);
		}
	}

	public void removeObservador(Observador pObservador) {
		observadores.remove(pObservador);
	}

	public List<Observador> getObservadores() {
		return observadores;
	}

	public void setObservadoresAtivos(boolean pAtivos) {
		observadoresAtivos = pAtivos;
	}

	public void addPropertyChangeListener(PropertyChangeListener pListener) {
		estado.addPropertyChangeListener(pListener);
	}

	public void removePropertyChangeListener(PropertyChangeListener pListener) {
		estado.removePropertyChangeListener(pListener);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean pReadOnly) {
		boolean antigo = readOnly;
		readOnly = pReadOnly;
		estado.firePropertyChange("readOnly", antigo, pReadOnly);
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean pHabilitado) {
		boolean antigo = habilitado;
		habilitado = pHabilitado;
		estado.firePropertyChange("habilitado", antigo, pHabilitado);
	}

	public ObjetoNegocio getOwner() {
		return owner;
	}

	public void setOwner(ObjetoNegocio pOwner) {
		owner = pOwner;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public void setNomeCampo(String pNomeCampo) {
		nomeCampo = pNomeCampo;
	}

	public String getFicha() {
		return ficha;
	}

	public void setFicha(String pFicha) {
		ficha = pFicha;
	}

	public String getNomeAba() {
		return nomeAba;
	}

	public void setNomeAba(String pNomeAba) {
		nomeAba = pNomeAba;
	}

	public String getClassePainel() {
		return classePainel;
	}

	public void setClassePainel(String pClassePainel) {
		classePainel = pClassePainel;
	}

	/** Cópia do conteúdo e da configuração, sem observadores nem editores. */
	public Informacao copia(ObjetoNegocio pNovoOwner) {
		try {
			Informacao c = (Informacao) super.clone();
			c.owner = pNovoOwner;
			c.observadores = new ArrayList<>();
			c.estado = new PropertyChangeSupport(c);
			c.validadores = new ArrayList<>(validadores);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
