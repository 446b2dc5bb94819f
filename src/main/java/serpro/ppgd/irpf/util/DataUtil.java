package serpro.ppgd.irpf.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatos de data usados na troca de dados com o barramento.
 */
public class DataUtil {

	private DataUtil() {
	}

	/** Data no formato "ddMMyyyy" (por exemplo 31/12/2020 dá "31122020"); null dá "". */
	public static String formatarDataSemBarras(Date pData) {
		return pData == null ? "" : new SimpleDateFormat("ddMMyyyy").format(pData);
	}
}
