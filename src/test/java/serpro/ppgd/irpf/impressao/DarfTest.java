package serpro.ppgd.irpf.impressao;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

/** Código de barras e linha digitável do DARF; vencimentos das quotas. */
public class DarfTest {

	@Test
	public void codigoDeBarrasDigitosModulo11EVencimentos() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		Darf darf = new Darf("577.463.706-91", "Ana", "0211", f.parse("31/12/2020"), Darf.vencimentoQuota(1), new BigDecimal("1500"));
		darf.setMulta(new BigDecimal("10.5"));
		darf.setJuros(new BigDecimal("2.255"));
		String codigo = darf.getCodigoBarras();
		assertEquals("858" + codigo.charAt(3) + "00000151276" + "0064" + "57746370691" + "0211" + "210531" + "1220", codigo);
		assertEquals(Darf.modulo11(codigo.substring(0, 3) + codigo.substring(4)), codigo.charAt(3) - '0');
		assertEquals(codigo.substring(11, 22) + "-" + Darf.modulo11(codigo.substring(11, 22)), darf.getLinhaDigitavel().split(" ")[1]);
		// Pesos 2 a 9 da direita para a esquerda: 2*2 + 1*3 = 7, resto 7, dígito 4; resto 0 ou 1 dá 0.
		assertEquals(4, Darf.modulo11("12"));
		assertEquals("30/06/2021", f.format(Darf.vencimentoQuota(2)));
	}
}
