/*
 * Lets the user pick a health-plan statement XML file and check it against the
 * informe_planos_saude.xsd schema. Any errors found are gathered into one text, each parse error
 * prefixed with its line and column, and shown in a detail dialog. A valid file goes to a
 * print-type chooser for the relInformePlanoSaude.jasper report. If the user picks no file,
 * nothing happens.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

import serpro.ppgd.irpf.declaracao.assistida.informeplanosaude.ProcessoImportacaoInformePlanoSaude;
import serpro.ppgd.irpf.gui.dialogs.PainelMensagemDetalhada;
import serpro.ppgd.irpf.gui.dialogs.PainelSelecaoTipoImpressao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

public class ImprimirInformeDePlanoDeSaudeAction extends ActionAb 
{
	private static final long serialVersionUID = 1L;

	public void executarAcao (ActionEvent e)
	{
		// The process object is used only to choose and validate the file here; nothing is
		// imported.
		ProcessoImportacaoInformePlanoSaude processo = new ProcessoImportacaoInformePlanoSaude(false);

		// A null result means no file was chosen, and the whole method then does nothing.
		String arquivoImpressao = processo.escolherArquivo();

		// The list starts out empty, so the catch below has something to add to when validation
		// throws before returning a list.
		List<Exception> erros = new ArrayList<Exception>();

		if (arquivoImpressao != null) 
		{
			try
			{
				// On success, the returned list replaces the empty one; an empty result means the
				// file passed validation.
				erros = processo.validarFormatoArquivoXML("informe_planos_saude.xsd", arquivoImpressao);
			} 
			catch (Exception ex)
			{
				// A thrown exception is treated like any other validation error and ends up in the
				// same message.
				erros.add(ex);
			}

			if (erros.size() != 0)
			{
				StringBuilder mensagemErroCompleta = new StringBuilder();
				String nomeArquivo = new File(arquivoImpressao).getName();

				for (Exception exception : erros) 
				{
					String complemento = "";

					if (exception instanceof SAXParseException) 
					{
						SAXParseException ex = (SAXParseException) exception;

						complemento = "(Linha " + ex.getLineNumber() + ", Coluna " + ex.getColumnNumber() + " do informe de Plano de Saúde) ";
					}

					mensagemErroCompleta.append(complemento + exception.getLocalizedMessage() + "\n");
				}

				// The last argument is the full path of the chosen file; the rendimentos action
				// passes only the file name.
				PainelMensagemDetalhada painelMensagemDetalhada = new PainelMensagemDetalhada("Falha na Impressão do Informe de Plano de Saúde", 
						MensagemUtil.getMensagem("importar_informe_plano_saude_arquivo_invalido_sem_parametro"),
						mensagemErroCompleta.toString(), 
						arquivoImpressao
				);

				GuiUtil.exibeDialog(painelMensagemDetalhada, true, "Impressão de Informe de Plano de Saúde", false, 480, 280);

				// The early return keeps an invalid file from ever reaching the print chooser.
				return;
			} 
			else
			{
				// The chooser receives the report title, the compiled report template, the chosen
				// file, a root path string and the default PDF name.
				PainelSelecaoTipoImpressao painel = new PainelSelecaoTipoImpressao(
						"Informe de Plano de Saúde",
						"relInformePlanoSaude.jasper", 
						arquivoImpressao,
						"/informePlanoSaude",
						"Informe_de_Plano_de_saude.pdf"
				);

				GuiUtil.exibeDialog(painel, true, "Selecione a Opção Desejada", false);
			}
		}
	}

	@Override
	public boolean isDesabilitadoVersaoBeta () {
		return true;		
	}
}
