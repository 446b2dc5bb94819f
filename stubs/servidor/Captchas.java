/*
 * Stand-in dos serviços remotos do programa (servidor substituto): não é o serviço original.
 */
package servidor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Os desafios (captcha) emitidos: um texto aleatório de {@value #TAMANHO} caracteres por token,
 * desenhado numa imagem PNG e tocado como uma sequência de tons (WAV, um tom por caractere, a
 * frequência dada pela posição do caractere no alfabeto). Cada desafio vale uma única conferência e
 * expira em {@value #VALIDADE_MINUTOS} minutos.
 */
final class Captchas {

	static final int TAMANHO = 6;
	static final int VALIDADE_MINUTOS = 10;
	private static final String ALFABETO = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private static final float TAXA_AMOSTRAS = 8000f;

	private final SecureRandom aleatorio = new SecureRandom();
	private final Map<String, Desafio> desafios = new ConcurrentHashMap<>();

	private static final class Desafio {
		private final String resposta;
		private final long criadoEm = System.currentTimeMillis();

		private Desafio(String pResposta) {
			resposta = pResposta;
		}

		private boolean isExpirado() {
			return System.currentTimeMillis() - criadoEm > VALIDADE_MINUTOS * 60_000L;
		}
	}

	/** Emite um desafio novo e devolve o seu token. */
	String novo() {
		desafios.values().removeIf(Desafio::isExpirado);
		StringBuilder resposta = new StringBuilder();
		for (int i = 0; i < TAMANHO; i++) {
			resposta.append(ALFABETO.charAt(aleatorio.nextInt(ALFABETO.length())));
		}
		byte[] bytes = new byte[16];
		aleatorio.nextBytes(bytes);
		StringBuilder token = new StringBuilder();
		for (byte b : bytes) {
			token.append(String.format("%02x", b));
		}
		desafios.put(token.toString(), new Desafio(resposta.toString()));
		return token.toString();
	}

	/** O texto do desafio ainda válido, ou null. */
	String getResposta(String pToken) {
		Desafio desafio = pToken == null ? null : desafios.get(pToken);
		return desafio == null || desafio.isExpirado() ? null : desafio.resposta;
	}

	/**
	 * Confere a resposta (sem diferença entre maiúsculas e minúsculas) e gasta o desafio.
	 *
	 * @return null quando confere; senão a mensagem do problema
	 */
	String conferir(String pToken, String pResposta) {
		Desafio desafio = pToken == null ? null : desafios.remove(pToken);
		if (desafio == null || desafio.isExpirado()) {
			return "A imagem de verificação expirou. Digite os caracteres da nova imagem.";
		}
		if (pResposta == null || !desafio.resposta.equals(pResposta.trim().toUpperCase(Locale.ROOT))) {
			return "Os caracteres digitados não conferem com os da imagem. Digite os caracteres da nova imagem.";
		}
		return null;
	}

	/** A imagem PNG (180x50) do desafio. */
	byte[] imagem(String pToken) throws IOException {
		String texto = getResposta(pToken);
		BufferedImage imagem = new BufferedImage(180, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = imagem.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 180, 50);
		g.setStroke(new BasicStroke(1.5f));
		for (int i = 0; i < 8; i++) {
			g.setColor(new Color(150 + aleatorio.nextInt(80), 150 + aleatorio.nextInt(80), 150 + aleatorio.nextInt(80)));
			g.drawLine(aleatorio.nextInt(180), aleatorio.nextInt(50), aleatorio.nextInt(180), aleatorio.nextInt(50));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
		for (int i = 0; i < texto.length(); i++) {
			Graphics2D gc = (Graphics2D) g.create();
			gc.translate(12 + i * 27, 36 + aleatorio.nextInt(7) - 3);
			gc.rotate((aleatorio.nextDouble() - 0.5) * 0.6);
			gc.setColor(new Color(aleatorio.nextInt(90), aleatorio.nextInt(90), 60 + aleatorio.nextInt(120)));
			gc.drawString(String.valueOf(texto.charAt(i)), 0, 0);
			gc.dispose();
		}
		g.dispose();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		ImageIO.write(imagem, "png", saida);
		return saida.toByteArray();
	}

	/** O áudio WAV (8 kHz, 8 bits, mono) do desafio: 250 ms de tom e 100 ms de silêncio por caractere. */
	byte[] audio(String pToken) throws IOException {
		String texto = getResposta(pToken);
		int porTom = (int) (TAXA_AMOSTRAS * 0.25);
		int porPausa = (int) (TAXA_AMOSTRAS * 0.10);
		byte[] amostras = new byte[texto.length() * (porTom + porPausa)];
		Arrays.fill(amostras, (byte) 128);
		int p = 0;
		for (char c : texto.toCharArray()) {
			double frequencia = 300 + 50 * ALFABETO.indexOf(c);
			for (int i = 0; i < porTom; i++) {
				amostras[p++] = (byte) (128 + Math.sin(2 * Math.PI * frequencia * i / TAXA_AMOSTRAS) * 90);
			}
			p += porPausa;
		}
		AudioFormat formato = new AudioFormat(TAXA_AMOSTRAS, 8, 1, false, false);
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(amostras), formato, amostras.length), AudioFileFormat.Type.WAVE, saida);
		return saida.toByteArray();
	}
}
