/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.negocio): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de objetos de negócio. Avisa os observadores com "ObjetoInserido" e "ObjetoRemovido"
 * (valor novo = o item).
 */
public class Colecao<T extends ObjetoNegocio> extends ObjetoNegocio {

	public static final String OBJETO_INSERIDO = "ObjetoInserido";
	public static final String OBJETO_REMOVIDO = "ObjetoRemovido";

	private transient Class<? extends T> classeItem;
	private transient List<T> itens = new ArrayList<>();

	public Colecao() {
	}

	public Colecao(Class<? extends T> pClasseItem) {
		classeItem = pClasseItem;
	}

	public List<T> itens() {
		return itens;
	}

	public int size() {
		return itens.size();
	}

	/** Cria um item vazio (para a tela "novo" e para a leitura de arquivos). */
	public T instanciaNovoObjeto() {
		if (classeItem == null) {
			throw new IllegalStateException("Coleção sem classe de item: " + getClass().getName());
		}
		try {
			return classeItem.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void add(T pItem) {
		itens.add(pItem);
		avisaObservadores(this, OBJETO_INSERIDO, null, pItem);
	}

	public void remove(T pItem) {
		if (itens.remove(pItem)) {
			avisaObservadores(this, OBJETO_REMOVIDO, null, pItem);
		}
	}

	@Override
	public void clear() {
		super.clear();
		for (T item : new ArrayList<>(itens)) {
			remove(item);
		}
	}

	@Override
	public boolean isVazio() {
		return itens.isEmpty() && super.isVazio();
	}

	@Override
	public void removeObservadores(Class<?>[] pClasses) {
		super.removeObservadores(pClasses);
		for (T item : itens) {
			item.removeObservadores(pClasses);
		}
	}

	@Override
	public void setReadOnly(boolean pReadOnly) {
		super.setReadOnly(pReadOnly);
		for (T item : itens) {
			item.setReadOnly(pReadOnly);
		}
	}

	@Override
	public void verificarPendencias(List<Pendencia> pPendencias, int pNumItem) {
		super.verificarPendencias(pPendencias, pNumItem);
		for (int i = 0; i < itens.size(); i++) {
			itens.get(i).verificarPendencias(pPendencias, i + 1);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public ObjetoNegocio obterCopia() {
		Colecao<T> copia = (Colecao<T>) super.obterCopia();
		copia.itens = new ArrayList<>();
		for (T item : itens) {
			copia.itens.add((T) item.obterCopia());
		}
		return copia;
	}
}
