/*
 * Checks online for a newer program release and, when there is none, for newer internal tables,
 * then guides the user through installing what was found. verificarUltimaVersao runs the online
 * check in a SwingWorker kept in a static field, so only one check runs at a time. Its done
 * callback turns any failure into an AplicacaoException and passes the outcome to
 * verificacaoFinalizada. That method then shows an error, calls confirmarNovaVersao, or calls
 * atualizarTabelas. An automatic update downloads on its own thread with a progress dialog and
 * then exits through SairAction, whose exit hook applies the update; a manual update opens the
 * browser and exits.
 */
package serpro.ppgd.app.acoes;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.SwingWorker.StateValue;

import jupar.Downloader.DownloadProgress;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.BalloonTip.AttachLocation;
import net.java.balloontip.BalloonTip.Orientation;
import net.java.balloontip.styles.RoundedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

import serpro.ppgd.gui.DialogoOcupado;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.JanelaPrincipalIRPF;
import serpro.ppgd.irpf.gui.Toast;
import serpro.ppgd.irpf.gui.update.PainelAvisoVerificarAtualizacoes;
import serpro.ppgd.irpf.gui.update.PainelAvisoVerificarAtualizacoes.IconeAvisoAtualizacao;
import serpro.ppgd.irpf.gui.update.PainelDownloadAtualizacoes;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF;
import serpro.ppgd.irpf.tabelas.CadastroTabelasIRPF.TabelasBasicas;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.irpf.util.update.IRPFUpdateProperties;
import serpro.ppgd.irpf.util.update.IRPFUpdateProperties.TipoAtualizacao;
import serpro.ppgd.irpf.util.update.IRPFUpdater;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.LogPPGD;

public class VerificarNovaVersaoAction extends ActionAb {
	private static final long serialVersionUID = 1L;

	public static final String NOME_ARQ_PROPRIEDADES = "release_properties.xml";

	/**
	 * Shared by all instances of the action; it is replaced only when it is null or DONE, so
	 * calling the check again while one is pending or running starts nothing new.
	 */
	private static SwingWorker<IRPFUpdateProperties, Void> worker = null;

	/**
	 * When false, declining the update shows no balloon hint pointing to the Ferramentas menu.
	 */
	private boolean exibirDicaAtualizar = true;
	/**
	 * When false, error and "no new version" dialogs are suppressed, and a successful table update
	 * is reported with a Toast instead of an info dialog.
	 */
	private boolean exibirPopups = true;
	
	@Override
	public void executarAcao(ActionEvent e) {
		verificarUltimaVersao();
	}

	public void verificarUltimaVersao() {
		if (worker == null || StateValue.DONE.equals(worker.getState())) {
			worker = new SwingWorker<IRPFUpdateProperties, Void>() {
				private DialogoOcupado dlg = null;

				@Override
				protected IRPFUpdateProperties doInBackground() throws Exception {
					// The busy dialog opened here is closed in the finally block of done, whether
					// the check succeeded or failed.
					dlg = DialogoOcupado.exibeDialogo("Verificando atualização...");
					return IRPFUpdater.getInstance().verificarUltimaVersaoOnline();
				}

				@Override
				protected void done() {
					IRPFUpdateProperties updateProperties = null;
					AplicacaoException ex = null;
					try {
						// get rethrows any exception from doInBackground wrapped in an
						// ExecutionException, which the first catch unwraps.
						updateProperties = worker.get();
					} catch (ExecutionException e) {
						LogPPGD.erro(e.getMessage());
						Throwable cause = e.getCause();
						// An AplicacaoException raised by the updater keeps its own message for
						// the user; any other cause is replaced by the generic verification error
						// key.
						if (cause != null && cause instanceof AplicacaoException) {
							ex = (AplicacaoException) cause;
						} else {
							ex = new AplicacaoException("atualizar.erro.verificacao");
						}
					} catch (Exception e) {
						LogPPGD.erro(e.getMessage());
						ex = new AplicacaoException("atualizar.erro.verificacao");
					} finally {
						dlg.finaliza();
					}
					// Runs after the finally block, so the dialog is closed first; when ex is set,
					// updateProperties stays null.
					VerificarNovaVersaoAction.this.verificacaoFinalizada(IRPFUpdater.getInstance(), updateProperties, ex);
				}
			};
		}

		// A newly built worker is PENDING and gets started; a worker already STARTED is left
		// alone, so repeated clicks during a check have no effect.
		if (StateValue.PENDING.equals(worker.getState())) {
			worker.execute();
		}
	}

	/**
	 * Builds a map, keyed by table identifier, of every TabelasBasicas constant whose stored hash
	 * the updater reports as outdated; an empty map means all tables are current.
	 */
	public Map<String, TabelasBasicas> obterMapaArquivosParaAtualizar(IRPFUpdater irpfUpdater) {
		Map<String, TabelasBasicas> mapaArquivosParaAtualizar = new HashMap<>();
		TabelasBasicas[] tabelas = CadastroTabelasIRPF.TabelasBasicas.values();
		for (TabelasBasicas tabela : tabelas) {
			if (irpfUpdater.temNovaVersaoArquivo(tabela.getIdentificador(), tabela.getHash())) {
				mapaArquivosParaAtualizar.put(tabela.getIdentificador(), tabela);
			}
		}
		return mapaArquivosParaAtualizar;
	}

	/**
	 * An exception is handled first, then a non-null release (a new program version); only when
	 * the check returned neither are the internal tables examined, so a program update takes
	 * precedence over table updates.
	 */
	public void verificacaoFinalizada(IRPFUpdater irpfUpdater, IRPFUpdateProperties updateProperties, AplicacaoException exception) {
		if (exception != null) {
			if(isExibirPopups()) {
				GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), exception.getMessage());
			}
		} else if (updateProperties != null) {
			confirmarNovaVersao(irpfUpdater, updateProperties);
		} else {
			Map<String, TabelasBasicas> mapaArquivosParaAtualizar = obterMapaArquivosParaAtualizar(irpfUpdater);
			// With popups off and nothing to update, the method ends silently.
			if (mapaArquivosParaAtualizar.size() > 0) {
				atualizarTabelas(irpfUpdater, mapaArquivosParaAtualizar);
			} else {
				if(isExibirPopups()) {
					GuiUtil.mostrarInfo("atualizar.aviso.semNovaVersao", new String[] { ConstantesGlobais.EXERCICIO });
				}
			}
		}
	}

	/**
	 * Instancia um balão de dica para a opção de atualiar no menu <b>Ferramentas</b>
	 */
	public BalloonTip novaInstanciaBalaoDica() {
		// The cast assumes the platform's main window is a JanelaPrincipalIRPF; the balloon is
		// anchored to its Ferramentas menu and uses a rounded white style with a gray border,
		// offsets 30 and 15, and a close button.
		BalloonTip balloonTip = new BalloonTip(((JanelaPrincipalIRPF) PlataformaPPGD.getPlataforma().getJanelaPrincipal()).getJMenuFerramentas(), new JLabel(MensagemUtil.getMensagem("atualizar.aviso.dicaMenuFerramentas")), new RoundedBalloonStyle(5, 5, Color.white, Color.gray), Orientation.LEFT_ABOVE, AttachLocation.ALIGNED, 30, 15, true);

		balloonTip.setPadding(10);
		// Using the main window's layered pane as container lets the balloon be drawn over the
		// other components.
		balloonTip.setTopLevelContainer(PlataformaPPGD.getPlataforma().getJanelaPrincipal().getLayeredPane());

		return balloonTip;
	}

	public void confirmarNovaVersao(IRPFUpdater irpfUpdater, IRPFUpdateProperties updateProperties) {
		String mensagem;
		String titulo = MensagemUtil.getMensagem("atualizar.titulo");

		PainelAvisoVerificarAtualizacoes painel = null;

		// The automatic path needs write permission on the base folder and a release not flagged
		// for manual download; otherwise the else branch offers a manual download in the browser.
		if (irpfUpdater.temPermissaoEscritaPastaBase() && !updateProperties.isDownloadManual()) {
			if (updateProperties.getTipoAtualizacao() == TipoAtualizacao.Obrigatoria) {
				mensagem = "atualizar.confirma.atualizacaoObrigatoria";
			} else {
				mensagem = "atualizar.confirma.novaVersao";
			}

			// Both message keys receive the same arguments: the exercise year and the latest
			// version string.
			mensagem = MensagemUtil.getMensagem(mensagem, new String[] { ConstantesGlobais.EXERCICIO, updateProperties.getUltimaVersao() });
			painel = new PainelAvisoVerificarAtualizacoes(titulo, mensagem);

			GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painel, true, "Verificar Atualizações", false, null, null, false, 0, false, true);

			// isAtualizar is read after the dialog returns and reflects the user's choice.
			if (painel.isAtualizar()) {
				// If verificarDemonstrativoFechado returns false, nothing more happens and no
				// download starts.
				if (verificarDemonstrativoFechado()) {
					// Inicializa o painel/Dialog que será mostrado com o status do download
					final PainelDownloadAtualizacoes painelDownload = new PainelDownloadAtualizacoes(new StringBuilder("Atualizando o IRPF").append(ConstantesGlobais.EXERCICIO).toString(), GuiUtil.getImage("/icones/png16px/actualize-arrows-couple-in-circle.png"));
					// Inicializa o objeto utilizado para monitorar o processo de download e atualizar o painel/Dialog
					final DownloadProgress progress = new DownloadProgress(512) {
						@Override
						public void onProgressChanged(boolean finished) {
							// Percentual baixado
							final long downloaded = getTotalDownloadedFileSize() * 100L / getTotalDownloadingFileSize();
							// On finish, cancelled or not, the percentage label is cleared and the
							// bar is forced to its maximum; only the description text differs.
							if (finished) {
								if (isCanceled()) {
									javax.swing.SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											painelDownload.getLblDescricao().setText("Transferência de arquivos cancelada.");
											painelDownload.getLblPercentual().setText("");
											painelDownload.getProgressBar().setValue(painelDownload.getProgressBar().getMaximum());
										}
									});
								} else {
									javax.swing.SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											painelDownload.getLblDescricao().setText("Transferência de arquivos concluída.");
											painelDownload.getLblPercentual().setText("");
											painelDownload.getProgressBar().setValue(painelDownload.getProgressBar().getMaximum());
										}
									});
								}
							} else {
								// Each label and bar change is posted with invokeLater, so Swing
								// components are touched only on the event dispatch thread.
								javax.swing.SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										// The file number shown is one-based: with 2 of 5 files
										// done it reads "Transferindo arquivo 3 de 5".
										painelDownload.getLblDescricao().setText(new StringBuilder("Transferindo arquivo ").append(getTotalDownloadedFiles() + 1).append(" de ").append(getTotalFiles()).toString());
										painelDownload.getLblPercentual().setText(new StringBuilder(String.valueOf(downloaded)).append("% completo").toString());
										painelDownload.getProgressBar().setValue((int) downloaded);
									}
								});
							}
						}
					};

					// Adiciona uma ação que irá cancelar o download quando o usuário clicar no botão cancelar do Dialog de Download
					painelDownload.getBtnCancelar().addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// This only sets the flag on the progress object; after download
							// returns, progress.isCanceled() chooses between the cancel notice and
							// the restart.
							progress.setCanceled(true);
						}
					});

					// Faz o download das atualizações em uma Thread separada, para não travar a GUI
					Runnable updatethread = new Runnable() {
						@Override
						public void run() {
							try {
								// Exibe o painel de Download de atualizações
								javax.swing.SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painelDownload, true, "Verificar Atualizações", false, null, null, false, 0, false, true);
									}
								});

								// Faz o download das atualizações requeridas, de maneira síncrona
								irpfUpdater.download(updateProperties, progress);

							} catch (AplicacaoException ex) {
								// On failure the error is shown and the method returns, so neither
								// the cancel notice nor the exit happens; the finally block still
								// closes the dialog.
								GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex.getMessage());
								return;
							} finally {
								// Finaliza a tela de download
								javax.swing.SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										GuiUtil.fecharDialog(painelDownload);
									}
								});
							}

							// caso seja cancelada as transferências de arquivos para atualização emite uma mensagem e não executa o fechamento do programa 
							if (progress.isCanceled()) {
								System.out.println(new StringBuilder("Atualização do IRPF").append(ConstantesGlobais.EXERCICIO).append(". Transferência de arquivos cancelada.").toString());
								GuiUtil.mostrarAviso(GuiUtil.getParent(), MensagemUtil.getMensagem("atualizar.aviso.downloadCancelado"));
							} else {
								// Exibe o aviso indicando que o download foi concluído e na sequência o da realização das atualizações
								System.out.println(new StringBuilder("Atualização do IRPF").append(ConstantesGlobais.EXERCICIO).append(". Transferência de arquivos concluída.").toString());
								GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), new PainelAvisoVerificarAtualizacoes("Concluir Atualização", MensagemUtil.getMensagem("atualizar.aviso.update"), IconeAvisoAtualizacao.ICONE_OK, null, "OK"), true, "Verificar Atualizações", false, null, null, false, 0, false, true);

								// Fecha o aplicativo, e na rotina de fechamento, realiza a atualização
								SairAction fecharAction = new SairAction() {
									@Override
									protected void onExitPgd() {
										try {
											irpfUpdater.execUpdate(updateProperties);
										} catch (AplicacaoException ex) {
											GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), ex.getMessage());
										}
									}
								};
								// Confirmation is turned off so the exit goes ahead without asking
								// the user again.
								fecharAction.setMostrarConfirmacaoFecharPrograma(false);
								fecharAction.actionPerformed(null);
							}
						}
					};
					new Thread(updatethread).start();
				}
			} else {
				// This branch runs when the user postponed an automatic update.
				if(isExibirDicaAtualizar()) {
					// Usuário optou por postergar a atualização. Neste caso será exibida uma dica para orientá-lo onde encontrar a opção de atualizar.
					final BalloonTip balloonTip = novaInstanciaBalaoDica();
					// The balloon stays up for 10,000 ms, after which the listener closes it.
					TimingUtils.showTimedBalloon(balloonTip, 10000, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							balloonTip.closeBalloon();
						}
					});
				}
			}
		} else {

			// There are four message keys, chosen by whether the update is mandatory and whether
			// the base folder is writable.
			if (updateProperties.getTipoAtualizacao() == TipoAtualizacao.Obrigatoria) {
				if (irpfUpdater.temPermissaoEscritaPastaBase()) {
					mensagem = "atualizar.aviso.atualizacaoManualObrigatoria";
				} else {
					mensagem = "atualizar.aviso.semPermissaoAtualizacao.atualizacaoManualObrigatoria";
				}
			} else {
				if (irpfUpdater.temPermissaoEscritaPastaBase()) {
					mensagem = "atualizar.aviso.atualizacaoManual";
				} else {
					mensagem = "atualizar.aviso.semPermissaoAtualizacao.atualizacaoManual";
				}
			}

			mensagem = MensagemUtil.getMensagem(mensagem, new String[] { ConstantesGlobais.EXERCICIO, updateProperties.getUltimaVersao() });
			painel = new PainelAvisoVerificarAtualizacoes(titulo, mensagem, "Sim", "Não");

			GuiUtil.exibeDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), painel, true, "Verificar Atualizações", false, null, null, false, 0, false, true);

			// When the user answers no, the program keeps running.
			if (painel.isAtualizar()) {
				try {
					// Even if opening the browser fails, the error is logged and shown, and the
					// program still exits below.
					irpfUpdater.execNavegador(updateProperties.getEnderecoServidorDownloadManual());
				} catch (AplicacaoException e) {
					LogPPGD.erro(e.getMessage());
					GuiUtil.mostrarErro(ControladorGui.getJanelaPrincipal(), e.getMessage());
				}
				SairAction fecharAction = new SairAction();
				fecharAction.setMostrarConfirmacaoFecharPrograma(false);
				fecharAction.actionPerformed(null);
			}

		}
	}

	/**
	 * Nothing happens, and no message is shown, when the base folder is not writable or the
	 * statement cannot be closed.
	 */
	public void atualizarTabelas(final IRPFUpdater irpfUpdater, final Map<String, TabelasBasicas> mapaArquivosParaAtualizar) {
		// Não é possível atualizar as tabelas internas se não existirem permissão de escrita na pasta base
		// Não pode atualizar caso exista uma declaração aberta
		if (irpfUpdater.temPermissaoEscritaPastaBase() && verificarDemonstrativoFechado()) {
			// The busy dialog is created on the calling thread before the worker starts, and the
			// final closure captures it so done can close it.
			final DialogoOcupado dlg = DialogoOcupado.exibeDialogo("Atualizando tabelas internas...");
			SwingWorker<Void, Void> workerTabelas = new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					System.out.println("Executando download...");
					// The order matters: the table files are downloaded with no progress object,
					// then installed by update, and only then is the update status reset.
					irpfUpdater.download(mapaArquivosParaAtualizar.keySet(), null);
					irpfUpdater.update(mapaArquivosParaAtualizar.keySet());
					irpfUpdater.resetUpdateStatus();
					return null;
				}

				@Override
				protected void done() {
					AplicacaoException ex = null;
					try {
						get();
					} catch (ExecutionException e) {
						LogPPGD.erro(e.getMessage());
						Throwable cause = e.getCause();
						if (cause != null && cause instanceof AplicacaoException) {
							ex = (AplicacaoException) cause;
						} else {
							ex = new AplicacaoException("atualizar.erro.verificacao");
						}
					} catch (Exception e) {
						LogPPGD.erro(e.getMessage());
						ex = new AplicacaoException("atualizar.erro.verificacao");
					} finally {
						// Closing the busy dialog is posted to the event thread inside finally, so
						// it happens on success and on failure alike.
						javax.swing.SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								System.out.println("Fechando dlg...");
								dlg.finaliza();
							}
						});
						// Only on success are the updated tables reloaded, so their in-memory data
						// matches the newly installed files.
						if (ex == null) {
							for (TabelasBasicas tabela : mapaArquivosParaAtualizar.values()) {
								tabela.carregarTabela();
							}
							if(isExibirPopups()) {
								GuiUtil.mostrarInfo("atualizar.info.atualizacaoTabelasSucesso");
							} else {
								System.out.println("Mostrando toast...");
								Toast.makeText(ControladorGui.getJanelaPrincipal(), MensagemUtil.getMensagem("atualizar.info.atualizacaoTabelasSucesso")).display();
							}
						}
					}
				}
			};
			workerTabelas.execute();
		}
	}

	public boolean isExibirDicaAtualizar() {
		return exibirDicaAtualizar;
	}

	public void setExibirDicaAtualizar(boolean exibirDicaAtualizar) {
		this.exibirDicaAtualizar = exibirDicaAtualizar;
	}

	public boolean isExibirPopups() {
		return exibirPopups;
	}

	public void setExibirPopups(boolean exibirPopups) {
		this.exibirPopups = exibirPopups;
	}

	@Override
	public boolean isFecharDemonstrativoExigido() {
		return true;
	}
}
