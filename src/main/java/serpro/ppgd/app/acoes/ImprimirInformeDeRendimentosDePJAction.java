/*
 * Lets the user pick an XML income statement from a paying company and check it against
 * informe_fontes_pagadoras.xsd. Any errors are collected into one text, with each parse error
 * prefixed by its line and column, and shown in a detail dialog. Otherwise the file goes to a
 * print-type chooser for the relInformeRendimentosPJ.jasper report. When no file is picked,
 * nothing happens.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXParseException;

import serpro.ppgd.irpf.declaracao.assistida.informerendimentos.ProcessoImportacaoInformeRendimentos;
import serpro.ppgd.irpf.gui.dialogs.PainelMensagemDetalhada;
import serpro.ppgd.irpf.gui.dialogs.PainelSelecaoTipoImpressao;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;

public class ImprimirInformeDeRendimentosDePJAction extends ActionAb 
{
	private static final long serialVersionUID = 1L;

	public void executarAcao (ActionEvent e)
	{
		// The process object only picks and validates the file here; nothing is imported into a
		// declaration.
		ProcessoImportacaoInformeRendimentos processo = new ProcessoImportacaoInformeRendimentos(false);

		String arquivoImpressao = processo.escolherArquivo();

		// The list starts out empty, so the catch can still record an exception thrown before
		// validation returns.
		List<Exception> erros = new ArrayList<Exception>();

		if (arquivoImpressao != null) 
		{
			try
			{
				// On success, the returned list replaces the initial one, and an empty list means
				// the file is valid.
				erros = processo.validarFormatoArquivoXML("informe_fontes_pagadoras.xsd", arquivoImpressao);
			} 
			catch (Exception ex)
			{
				// An exception thrown by validation is reported the same way as a schema error.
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

						complemento = "(Linha " + ex.getLineNumber() + ", Coluna " + ex.getColumnNumber() + " do informe de rendimentos) ";
					}

					mensagemErroCompleta.append(complemento + exception.getLocalizedMessage() + "\n");
				}

				// Only the file name, not the full path, is passed to the detail panel.
				PainelMensagemDetalhada painelMensagemDetalhada = new PainelMensagemDetalhada("Falha na Impressão do Informe de Rendimentos", 
						MensagemUtil.getMensagem("importar_informe_rendimentos_arquivo_invalido_sem_parametro"),
						mensagemErroCompleta.toString(), 
						nomeArquivo
				);

				GuiUtil.exibeDialog(painelMensagemDetalhada, true, "Impressão de Informe de Rendimentos", false, 480, 170);

				// The early return keeps a file that failed validation from reaching the print
				// chooser.
				return;
			} 
			else
			{
				// The chooser gets the report title, the compiled report template, the chosen
				// file, a root path string and the default PDF name.
				PainelSelecaoTipoImpressao painel = new PainelSelecaoTipoImpressao(
						"Informe de Rendimentos de Pessoa Jurídica",
						"relInformeRendimentosPJ.jasper", 
						arquivoImpressao,
						"/informeRendimentosFontePagadora",
						"Informe_de_Rendimentos_de_Pessoa_Juridica.pdf"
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
