/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base dos objetos de negócio. Os campos ({@link Informacao}) e os objetos filhos (inclusive
 * coleções) são os atributos não estáticos e não transientes da classe; uma referência de volta ao
 * objeto pai deve ser declarada {@code transient}. As mudanças dos campos são repassadas aos
 * observadores do objeto, com o nome do campo como propriedade.
 */
public class ObjetoNegocio implements Cloneable {

	private List<Observador> observadores = new ArrayList<>();

	public ObjetoNegocio() {
	}

	/** Atributos próprios do objeto, na ordem de declaração, das superclasses para as subclasses. */
	protected List<Field> getAtributos() {
		List<Class<?>> hierarquia = new ArrayList<>();
		for (Class<?> c = getClass(); c != null && c != ObjetoNegocio.class; c = c.getSuperclass()) {
			hierarquia.add(0, c);
		}
		List<Field> atributos = new ArrayList<>();
		for (Class<?> c : hierarquia) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
						&& (Informacao.class.isAssignableFrom(f.getType()) || ObjetoNegocio.class.isAssignableFrom(f.getType()))) {
					f.setAccessible(true);
					atributos.add(f);
				}
			}
		}
		return atributos;
	}

	private Object ler(Field f) {
		try {
			return f.get(this);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Os campos do próprio objeto. */
	public List<Informacao> getCampos() {
		List<Informacao> campos = new ArrayList<>();
		for (Field f : getAtributos()) {
			Object o = ler(f);
			if (o instanceof Informacao) {
				campos.add((Informacao) o);
			}
		}
		return campos;
	}

	/** Os objetos filhos (inclusive coleções), com o nome do atributo. */
	public List<Object[]> getFilhos() {
		List<Object[]> filhos = new ArrayList<>();
		for (Field f : getAtributos()) {
			Object o = ler(f);
			if (o instanceof ObjetoNegocio) {
				filhos.add(new Object[] { f.getName(), o });
			}
		}
		return filhos;
	}

	/** Campo do próprio objeto pelo nome do atributo Java, ou null. */
	public Informacao getCampoPorAtributo(String pAtributo) {
		for (Field f : getAtributos()) {
			if (f.getName().equals(pAtributo) && ler(f) instanceof Informacao) {
				return (Informacao) ler(f);
			}
		}
		return null;
	}

	/** Atributo Java de um campo do próprio objeto, ou null. */
	public String getAtributoDoCampo(Informacao pCampo) {
		for (Field f : getAtributos()) {
			if (ler(f) == pCampo) {
				return f.getName();
			}
		}
		return null;
	}

	void avisaMudancaCampo(Informacao pCampo, String pNomeCampo, Object pAntigo, Object pNovo) {
		avisaObservadores(pCampo, pNomeCampo, pAntigo, pNovo);
	}

	protected void avisaObservadores(Object pObservado, String pPropriedade, Object pAntigo, Object pNovo) {
		for (Observador o : new ArrayList<>(observadores)) {
			o.notifica(pObservado, pPropriedade, pAntigo, pNovo);
		}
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

	/**
	 * Retira, deste objeto, dos seus campos e dos filhos, os observadores que são (ou foram criados
	 * dentro de) uma das classes dadas.
	 */
	public void removeObservadores(Class<?>[] pClasses) {
		removeDe(observadores, pClasses);
		for (Informacao i : getCampos()) {
			removeDe(i.getObservadores(), pClasses);
		}
		for (Object[] filho : getFilhos()) {
			((ObjetoNegocio) filho[1]).removeObservadores(pClasses);
		}
	}

	private static void removeDe(List<Observador> pLista, Class<?>[] pClasses) {
		pLista.removeIf(o -> {
			for (Class<?> c = o.getClass(); c != null; c = c.getEnclosingClass()) {
				for (Class<?> alvo : pClasses) {
					if (alvo.isAssignableFrom(c)) {
						return true;
					}
				}
			}
			return false;
		});
	}

	/** Limpa todos os campos e filhos. */
	public void clear() {
		for (Informacao i : getCampos()) {
			i.clear();
		}
		for (Object[] filho : getFilhos()) {
			((ObjetoNegocio) filho[1]).clear();
		}
	}

	/** Verdadeiro quando nenhum campo nem filho tem conteúdo. */
	public boolean isVazio() {
		for (Informacao i : getCampos()) {
			if (!i.isVazio()) {
				return false;
			}
		}
		for (Object[] filho : getFilhos()) {
			if (!((ObjetoNegocio) filho[1]).isVazio()) {
				return false;
			}
		}
		return true;
	}

	/** Dá a ficha a todos os campos do objeto. */
	public void setFicha(String pFicha) {
		for (Informacao i : getCampos()) {
			i.setFicha(pFicha);
		}
	}

	/** Dá a aba e o painel que editam os campos do objeto. */
	public void setLocalEdicao(String pNomeAba, String pClassePainel) {
		for (Informacao i : getCampos()) {
			i.setNomeAba(pNomeAba);
			i.setClassePainel(pClassePainel);
		}
	}

	/** Põe os campos e filhos em modo somente leitura (ou os libera). */
	public void setReadOnly(boolean pReadOnly) {
		for (Informacao i : getCampos()) {
			i.setReadOnly(pReadOnly);
		}
		for (Object[] filho : getFilhos()) {
			((ObjetoNegocio) filho[1]).setReadOnly(pReadOnly);
		}
	}

	/**
	 * Valida os campos deste objeto e dos filhos e junta em {@code pPendencias} os retornos
	 * inválidos; {@code pNumItem} é o número (1, 2, ...) do item numa coleção, -1 fora dela.
	 */
	public void verificarPendencias(List<Pendencia> pPendencias, int pNumItem) {
		for (Informacao i : getCampos()) {
			for (RetornoValidacao r : i.validar().getLista()) {
				if (!r.isValido()) {
					pPendencias.add(new Pendencia(r.getSeveridade(), i, r.getMensagemValidacao(), pNumItem));
				}
			}
		}
		for (Object[] filho : getFilhos()) {
			((ObjetoNegocio) filho[1]).verificarPendencias(pPendencias, pNumItem);
		}
	}

	/** Cópia profunda dos campos e filhos, sem observadores. */
	public ObjetoNegocio obterCopia() {
		try {
			ObjetoNegocio copia = (ObjetoNegocio) super.clone();
			copia.observadores = new ArrayList<>();
			for (Field f : getAtributos()) {
				Object o = ler(f);
				if (o instanceof Informacao) {
					f.set(copia, ((Informacao) o).copia(copia));
				} else if (o instanceof ObjetoNegocio) {
					f.set(copia, ((ObjetoNegocio) o).obterCopia());
				}
			}
			copia.posCopia();
			return copia;
		} catch (CloneNotSupportedException | IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Chamado na cópia depois de {@link #obterCopia()}; a subclasse refaz o que não é copiado. */
	protected void posCopia() {
	}
}
