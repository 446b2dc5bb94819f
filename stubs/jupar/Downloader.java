/*
 * Stand-in da biblioteca de atualização (jupar): escrito a partir dos chamadores do programa, não
 * é a biblioteca original.
 */
package jupar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Baixa arquivos por HTTP, informando o progresso e atendendo ao cancelamento.
 */
public class Downloader {

	private Downloader() {
	}

	/**
	 * Baixa cada endereço para o seu arquivo, na ordem do mapa. Num cancelamento para e apaga o
	 * arquivo incompleto; o chamador consulta {@link DownloadProgress#isCanceled()}.
	 *
	 * @param pArquivos endereço de origem e arquivo de destino de cada arquivo
	 * @param pProgresso acompanhamento (null: nenhum)
	 * @throws IOException falha de conexão, resposta diferente de 200 ou falha de gravação
	 */
	public static void download(Map<URL, File> pArquivos, DownloadProgress pProgresso) throws IOException {
		DownloadProgress progresso = pProgresso != null ? pProgresso : new DownloadProgress(8192) {
			@Override
			public void onProgressChanged(boolean pConcluido) {
			}
		};
		List<HttpURLConnection> conexoes = new ArrayList<>();
		try {
			for (URL url : pArquivos.keySet()) {
				HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
				conexao.setConnectTimeout(10000);
				conexao.setReadTimeout(30000);
				conexoes.add(conexao);
				if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("Resposta " + conexao.getResponseCode() + " de " + url);
				}
				progresso.totalArquivos++;
				progresso.tamanhoTotal += Math.max(0, conexao.getContentLengthLong());
			}
			int i = 0;
			for (File destino : pArquivos.values()) {
				if (!copiar(conexoes.get(i++), destino, progresso)) {
					break;
				}
				progresso.arquivosBaixados++;
			}
		} finally {
			conexoes.forEach(HttpURLConnection::disconnect);
		}
		progresso.onProgressChanged(true);
	}

	private static boolean copiar(HttpURLConnection pConexao, File pDestino, DownloadProgress pProgresso) throws IOException {
		byte[] buffer = new byte[pProgresso.tamanhoBuffer];
		pDestino.getParentFile().mkdirs();
		try (InputStream in = pConexao.getInputStream(); OutputStream out = Files.newOutputStream(pDestino.toPath())) {
			for (int lidos; (lidos = in.read(buffer)) >= 0;) {
				if (pProgresso.isCanceled()) {
					break;
				}
				out.write(buffer, 0, lidos);
				pProgresso.tamanhoBaixado += lidos;
				pProgresso.onProgressChanged(false);
			}
		}
		if (pProgresso.isCanceled()) {
			Files.deleteIfExists(pDestino.toPath());
			return false;
		}
		return true;
	}

	/** Acompanhamento de um download: totais e pedido de cancelamento. */
	public abstract static class DownloadProgress {

		private final int tamanhoBuffer;
		private volatile boolean cancelado;
		private int totalArquivos;
		private int arquivosBaixados;
		private long tamanhoTotal;
		private long tamanhoBaixado;

		/** @param pTamanhoBuffer bytes lidos de cada vez (um aviso de progresso por leitura) */
		public DownloadProgress(int pTamanhoBuffer) {
			tamanhoBuffer = pTamanhoBuffer;
		}

		/** Chamado na linha do download a cada leitura e, com true, ao terminar (ou cancelar). */
		public abstract void onProgressChanged(boolean pConcluido);

		public long getTotalDownloadedFileSize() {
			return tamanhoBaixado;
		}

		/** Soma dos tamanhos dos arquivos (ao menos 1, para o cálculo do percentual). */
		public long getTotalDownloadingFileSize() {
			return Math.max(1, tamanhoTotal);
		}

		public int getTotalDownloadedFiles() {
			return arquivosBaixados;
		}

		public int getTotalFiles() {
			return totalArquivos;
		}

		public boolean isCanceled() {
			return cancelado;
		}

		public void setCanceled(boolean pCancelado) {
			cancelado = pCancelado;
		}
	}
}
