package serpro.receitanet;

import java.io.File;

import javax.swing.JFrame;

/**
 * Transmissão de uma declaração gravada para entrega (.DEC) ao serviço de recepção.
 */
public interface Receitanet {

	/**
	 * Envia o arquivo e, quando a declaração é recebida, grava o recibo (.REC) ao lado dele.
	 *
	 * @param pJanela janela sobre a qual o envio acontece
	 * @param pArquivoDec o .DEC a enviar
	 * @param pComCertificado se o usuário pediu a transmissão com certificado digital
	 * @param pMensagem recebe o texto a mostrar ao usuário
	 * @return 0 quando recebida; 1 quando recusada ou sem comunicação com o serviço
	 */
	int enviarDeclaracao(JFrame pJanela, File pArquivoDec, boolean pComCertificado, StringBuffer pMensagem);
}
