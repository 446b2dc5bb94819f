/*
 * Stand-in da biblioteca da plataforma (serpro.ppgd.gui.xbeans): escrito a partir dos chamadores do
 * programa, não é a biblioteca original.
 */
package serpro.ppgd.gui.xbeans;

import java.util.Locale;

import javax.swing.JTextField;

import serpro.ppgd.cacheni.CacheNI;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Editor de CPF: mostra a máscara 000.000.000-00 e grava só os dígitos. Com o cache de nomes
 * ligado, um CPF válido preenche o campo de nome vazio do mesmo objeto com o nome lembrado.
 */
public class JEditCPF extends JEditTexto {

	private static final long serialVersionUID = 1L;

	public JEditCPF() {
		super(new JTextField(14));
		setFormato("000.000.000-00");
	}

	@Override
	public String getConteudo() {
		return campo.getText().replaceAll("\\D", "");
	}

	@Override
	protected void depoisDeGravar() {
		Informacao cpf = getInformacao();
		ObjetoNegocio dono = cpf.getOwner();
		if (dono == null || !cpf.isValido() || !CacheNI.getInstancia().isLigado()) {
			return;
		}
		for (Informacao campoNome : dono.getCampos()) {
			if (campoNome instanceof Alfa && campoNome.getNomeCampo() != null
					&& campoNome.getNomeCampo().toLowerCase(Locale.ROOT).contains("nome")) {
				if (campoNome.isVazio()) {
					String nome = CacheNI.getInstancia().getNome(cpf.naoFormatado());
					if (nome != null) {
						campoNome.setConteudo(nome);
					}
				}
				return;
			}
		}
	}
}
