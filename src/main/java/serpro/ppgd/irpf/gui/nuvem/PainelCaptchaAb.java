package serpro.ppgd.irpf.gui.nuvem;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.apache.commons.codec.binary.Base64;
import org.jdesktop.swingx.JXBusyLabel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import serpro.ppgd.irpf.exception.BarramentoException;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.nuvem.BarramentoIRPFService;
import serpro.ppgd.irpf.nuvem.Captcha;
import serpro.ppgd.irpf.nuvem.RetornoBarramento;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Base dos painéis do serviço on-line que pedem captcha: carrega o desafio em segundo plano
 * (indicador de ocupado, botões desligados), mostra a imagem, toca a versão em áudio e troca o
 * desafio a pedido.
 * <p>
 * O objeto {@link #captcha} é sempre o mesmo: um novo desafio troca o token e a imagem dentro
 * dele, e as ações criadas com ele no início veem o desafio atual.
 */
public abstract class PainelCaptchaAb extends JPanel {

	private static final long serialVersionUID = 1L;

	/** O desafio atual (token e imagem). */
	protected Captcha captcha = new Captcha();

	private SwingWorker<Captcha, Void> carregarCaptchaSW;

	/**
	 * Pede um novo desafio ao serviço, em segundo plano: ao chegar, a imagem é mostrada e a
	 * resposta digitada é apagada. Um pedido anterior ainda pendente é cancelado.
	 */
	public void obterCaptcha() {
		cancelar();
		configurarEspera(true);
		carregarCaptchaSW = new SwingWorker<Captcha, Void>() {

			@Override
			protected Captcha doInBackground() throws Exception {
				return BarramentoIRPFService.obterCaptcha();
			}

			@Override
			protected void done() {
				if (isCancelled()) {
					return;
				}
				try {
					Captcha novo = get();
					captcha.setToken(novo.getToken());
					captcha.setCaptcha(novo.getCaptcha());
					getImagemCaptcha().setIcon(new ImageIcon(Base64.decodeBase64(novo.getCaptcha())));
				} catch (ExecutionException e) {
					getImagemCaptcha().setIcon(null);
					if (e.getCause() instanceof BarramentoException) {
						GuiUtil.mostrarErro(e.getCause());
					} else {
						LogPPGD.erro(String.valueOf(e.getCause()));
						GuiUtil.mostrarErro("nuvem.erro.inesperado");
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					getRespostaCaptcha().clear();
					configurarEspera(false);
				}
			}
		};
		carregarCaptchaSW.execute();
	}

	/**
	 * Toca, em segundo plano, a versão em áudio do desafio atual. Uma resposta do serviço que não é
	 * áudio traz a mensagem de erro, que é mostrada.
	 */
	public void obterAudioCaptcha() {
		final String token = captcha.getToken();
		if (token == null) {
			return;
		}
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				byte[] audio = BarramentoIRPFService.obterCaptchaSom(token);
				AudioInputStream entrada;
				try {
					entrada = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio));
				} catch (UnsupportedAudioFileException e) {
					throw new IllegalStateException(mensagemDoServico(audio), e);
				}
				Clip clip = AudioSystem.getClip();
				clip.addLineListener(pEvento -> {
					if (pEvento.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				});
				clip.open(entrada);
				clip.start();
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (ExecutionException e) {
					Throwable causa = e.getCause();
					LogPPGD.erro(String.valueOf(causa));
					GuiUtil.mostrarErro(PainelCaptchaAb.this, causa instanceof IllegalStateException ? causa.getMessage()
							: "Não foi possível tocar o áudio do captcha: " + causa.getMessage());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}.execute();
	}

	/** Cancela o carregamento de desafio que estiver pendente. */
	public void cancelar() {
		if (carregarCaptchaSW != null && !carregarCaptchaSW.isDone()) {
			carregarCaptchaSW.cancel(true);
			configurarEspera(false);
		}
		carregarCaptchaSW = null;
	}

	/** A mensagem de uma resposta JSON do serviço, ou a de erro inesperado. */
	private static String mensagemDoServico(byte[] pResposta) {
		try {
			RetornoBarramento retorno = new Gson().fromJson(new String(pResposta, StandardCharsets.UTF_8), RetornoBarramento.class);
			if (retorno != null && retorno.getMensagemRetorno() != null) {
				return retorno.getMensagemRetorno();
			}
		} catch (JsonParseException e) {
			LogPPGD.erro(e.getMessage());
		}
		return MensagemUtil.getMensagem("nuvem.erro.inesperado");
	}

	private void configurarEspera(boolean pEmEspera) {
		getLabelOcupado().setVisible(pEmEspera);
		getLabelOcupado().setBusy(pEmEspera);
		getBtnAtualizar().setEnabled(!pEmEspera);
		getBtnAudio().setEnabled(!pEmEspera);
		getBtnOk().setEnabled(!pEmEspera);
	}

	/** O rótulo onde a imagem do desafio é mostrada. */
	protected abstract JLabel getImagemCaptcha();

	/** A informação ligada ao campo da resposta do desafio. */
	protected abstract Informacao getRespostaCaptcha();

	public abstract JXBusyLabel getLabelOcupado();

	public abstract JButton getBtnAtualizar();

	public abstract JButton getBtnAudio();

	public abstract JButton getBtnOk();
}
