/*
 * Builds the "Aquisição" tab for the property sale held by the parent panel. It has a description
 * editor bound to the property's description, a label stating where the property was acquired, and
 * a flip component with two acquisition panels over the same AlienacaoBemImovel, one for Brazil
 * and one for abroad. The constructor takes the data source from the parent, builds the components
 * and then calls exibirPaineis to choose the visible panel and label text. This class registers no
 * observer, so exibirPaineis is public for callers to re-run when the place of acquisition
 * changes.
 */
package serpro.ppgd.irpf.gui.gcap.bensimoveis.aquisicao;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JFlipComponentes;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.irpf.gcap.alienacao.AlienacaoBemImovel;
import serpro.ppgd.irpf.gui.PainelAbaIf;
import serpro.ppgd.irpf.gui.PainelComAbasAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoAb;
import serpro.ppgd.irpf.gui.PainelDemonstrativoIf;
import serpro.ppgd.irpf.gui.gcap.LayoutGCAP;

/**
 * Aba "Aquisição" da alienação de um bem imóvel: a descrição do imóvel e os dados da aquisição,
 * no painel do Brasil ou no do exterior conforme onde o imóvel foi adquirido.
 */
public class PainelAbaAquisicao extends PainelDemonstrativoAb implements PainelAbaIf {

	private static final long serialVersionUID = 1L;

	public static final String NOME_ABA = "Aquisição";

	public static final String HELP_ID = "Instruções para o Preenchimento/Fichas do Programa Ganhos de Capital/Alienação de Bem Imóvel/Aquisição";

	/**
	 * Parent tab container; its data source supplies the alienation, and getPainelPai returns it.
	 */
	private final PainelDemonstrativoIf painelPai;
	private final AlienacaoBemImovel alienacaoBemImovel;
	private PainelAquisicaoBemImovel painelAquisicaoBemImovelBrasil;
	private PainelAquisicaoBemImovel painelAquisicaoBemImovelExterior;
	private JFlipComponentes flipAquisicao;
	private JEditAlfa edtDescricao;
	private JLabel lblLocal;

	public PainelAbaAquisicao(PainelDemonstrativoIf pPainelPai) {
		painelPai = pPainelPai;
		// The parent must be a PainelComAbasAb whose data source is an AlienacaoBemImovel;
		// otherwise this cast throws ClassCastException.
		alienacaoBemImovel = (AlienacaoBemImovel) ((PainelComAbasAb) painelPai).getDataSource();
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		initComponents();
		// Must run after initComponents, because it writes to lblLocal and flipAquisicao, which
		// are null until then.
		exibirPaineis();
	}

	private void initComponents() {
		// Both panels are built up front over the same alienation; the boolean selects the Brazil
		// layout (false) or the foreign one (true).
		painelAquisicaoBemImovelBrasil = new PainelAquisicaoBemImovel(alienacaoBemImovel, false);
		painelAquisicaoBemImovelExterior = new PainelAquisicaoBemImovel(alienacaoBemImovel, true);
		flipAquisicao = new JFlipComponentes();
		// Component A is the Brazil panel and B the foreign one; exibirPaineis depends on this
		// pairing.
		flipAquisicao.setComponenteA(painelAquisicaoBemImovelBrasil);
		flipAquisicao.setComponenteB(painelAquisicaoBemImovelExterior);
		edtDescricao = new JEditAlfa();
		edtDescricao.setInformacao(alienacaoBemImovel.getBemImovel().getDescricao());
		lblLocal = new JLabel();
		JPanel lDescricao = new JPanel();
		// The first row holds the description label and editor, and the second holds the location
		// label filled in by exibirPaineis.
		LayoutGCAP.montar(lDescricao, new JComponent[] { LayoutGCAP.rotulo("Descrição do imóvel", true, edtDescricao), edtDescricao },
				new JComponent[] { lblLocal });

		JLabel lTitulo = new JLabel("Dados da Aquisição");
		lTitulo.setFont(FontesUtil.FONTE_TITULO_MENOR);
		lTitulo.setForeground(new Color(107, 151, 9));
		JPanel lCorpo = new JPanel(new BorderLayout());
		lCorpo.setBackground(Color.WHITE);
		lCorpo.setBorder(BorderFactory.createLineBorder(new Color(211, 222, 232)));
		lCorpo.add(lDescricao, BorderLayout.NORTH);
		lCorpo.add(flipAquisicao, BorderLayout.CENTER);
		setLayout(new BorderLayout(0, 6));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(lTitulo, BorderLayout.NORTH);
		add(lCorpo, BorderLayout.CENTER);
	}

	/** Mostra o painel do Brasil ou o do exterior, conforme onde o imóvel foi adquirido. */
	public void exibirPaineis() {
		// If isAdquiridoNoBrasil is true, the label says reais and panel A is shown. If it is
		// false, the label says dollars and panel B is shown.
		boolean lBrasil = alienacaoBemImovel.getBemImovel().isAdquiridoNoBrasil();
		lblLocal.setText(lBrasil ? "Imóvel adquirido no Brasil (valores em reais)" : "Imóvel adquirido no exterior (valores em dólares dos Estados Unidos)");
		if (lBrasil) {
			flipAquisicao.exibeComponenteA();
		} else {
			flipAquisicao.exibeComponenteB();
		}
	}

	public PainelAquisicaoBemImovel getPainelAquisicaoBemImovelBrasil() {
		return painelAquisicaoBemImovelBrasil;
	}

	public PainelAquisicaoBemImovel getPainelAquisicaoBemImovelExterior() {
		return painelAquisicaoBemImovelExterior;
	}

	@Override
	public JComponent getDefaultFocus() {
		// Focus goes to the description, which is visible in both layouts.
		return edtDescricao;
	}

	@Override
	public void aposCriarAbas() {
	}

	@Override
	public String getNomeAba() {
		return NOME_ABA;
	}

	@Override
	public PainelDemonstrativoIf getPainelPai() {
		return painelPai;
	}
}
