package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import serpro.ppgd.irpf.DeclaracaoIRPF;
import serpro.ppgd.irpf.IdentificadorDeclaracao;
import serpro.ppgd.irpf.exception.AplicacaoException;
import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.irpf.gui.nuvem.PainelInformarPalavraChave;
import serpro.ppgd.irpf.gui.util.GuiUtil;
import serpro.ppgd.irpf.util.MensagemUtil;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Opens the dialog that saves the open declaration on-line or recovers one, depending on the
 * salvar flag given at construction.
 */
public class SalvarRecuperarOnlineAction extends ActionAb {
    
    private static final long serialVersionUID = 1L;
    
    private static final Integer LIMITE_DEPENDENTES = 100;
    private static final Integer LIMITE_ALIMENTANDOS = 100;
    private static final Integer LIMITE_RENDIMENTOS = 100;
    private static final Integer LIMITE_PAGAMENTOS = 100;
    
    private Boolean salvar = true;
    private IdentificadorDeclaracao id;
    
    /**
     * salvar is unboxed in executarAcao and isFecharDemonstrativoExigido, so a null value throws
     * NullPointerException there.
     */
    public SalvarRecuperarOnlineAction(final Boolean salvar, final IdentificadorDeclaracao id) {
        super();
        this.salvar = salvar;
        this.id = id;
    }

    @Override
    public void executarAcao(final ActionEvent actionEvent) {
        try {
            // Only saving checks the open declaration and refreshes its pending indicator;
            // recovering goes straight to the password dialog.
            if (salvar) {
                verificarPossibilidadeSalvarOnline();
                gerarIndicativoPendencias();
            }
            GuiUtil.exibeDialog(new PainelInformarPalavraChave(salvar, id), true, salvar ? "Salvar Declaração On-line"
                    : "Recuperar Declaração On-line", false);
        } catch (AplicacaoException e) {
            // Any failed check stops here, so the dialog is never shown with a declaration that
            // cannot be saved.
            GuiUtil.mostrarErro(e); 
        }
    }

    /**
     * Não permite salvar On-line quando estiverem preenchidas as fichas Rendimentos Recebidos em Moeda
     * Estrangeira, Imposto Pago no Exterior, Operações Comuns/Day Trade, Atividade Rural e Ganhos de Capital.
     * Não permite a operação quando qualquer uma das seguintes informações for verdadeira:
     * a) Declaração informada tipo Espólio.
     * b) Declaração informada tipo Saída.
     * c) Não preenchida a Data de Nascimento do Contribuinte.
     * d) Não informado se a declaração é Retificadora.
     * e) Quantidade de dependentes maior que 100.
     * f) Quantidade de alimentandos maior que 100.
     * g) Quantidade de fontes Pagadoras de rendimentos maior que 100. (Somar as fontes Pagadoras Titular e Dependentes)
     * h) Quantidade de pagamentos maior que 100.
     */
     private void verificarPossibilidadeSalvarOnline() throws AplicacaoException {
        DeclaracaoIRPF dec = ControladorGui.getDemonstrativoAberto();
        // Type problems are reported alone and before the form checks; their message is not
        // wrapped in the invalid-forms message.
        StringBuilder mensagem = validarTipoDeclaracao(dec);
        if (mensagem.length() > 0) {
            throw new AplicacaoException(mensagem.toString(), false);
        }
        // Form and limit problems are gathered into one message so the user sees every blocking
        // item at once.
        mensagem.append(validarFichasCampos(dec));
        mensagem.append(validarLimites(dec));
        if (mensagem.length() > 0) {
            String fichas = mensagem.toString();
            //as fichas não podem ser preenchidas na funcionalidade "Salvar On-line"
            throw new AplicacaoException("nuvem.erro.salvar.fichas_invalidas", new String[]{fichas});
        }
    }
    
    /**
     * The checks are exclusive, so at most one type message is returned; an empty builder means
     * the type allows saving.
     */
    private StringBuilder validarTipoDeclaracao(DeclaracaoIRPF dec) {
        
        StringBuilder mensagem = new StringBuilder();
        
        //Declaração informada do tipo Espólio
        if (dec.getIdentificadorDeclaracao().isEspolio()) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.espolio"));
        //Declaração informada do tipo Saída 
        } else if (dec.getIdentificadorDeclaracao().isSaida()) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.saida"));
        //Data de Nascimento do Contribuinte não preenchida
        } else if (dec.getContribuinte().getDataNascimento().isVazio()) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.dataNascimento.vazia"));
        //Campo Declaração Retificadora não preenchido
        } else if (dec.getIdentificadorDeclaracao().getDeclaracaoRetificadora().isVazio()){
        	mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.retificadora.vazia"));
        }
        
        return mensagem;
        
    }

    /**
     * Each filled form adds its own line, so several lines can be returned together; an empty
     * builder means none is filled.
     */
    private StringBuilder validarFichasCampos(DeclaracaoIRPF dec) {
        
        StringBuilder mensagem = new StringBuilder();
        
        //Rendimentos recebidos em moeda estrangeira preenchidos ?
        if (!dec.getRendPFTitular().getTotalExterior().isVazio()
                || !dec.getRendPFDependente().getTotalExterior().isVazio()) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.ficha_invalida.exterior"));
        }
        //Imposto Pago no Exterior preenchido ?
        if (!dec.getImpostoPago().getImpostoPagoExterior().isVazio()) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.ficha_invalida.imposto_pago_exterior"));
        }
        //Renda Variável preenchida ?
        if (!dec.getRendaVariavel().isVazio() || !dec.getRendaVariavelDependente().itens().isEmpty()) {
            // Unlike the other entries, these lines are fixed text rather than message keys.
            mensagem.append("- Operações Comuns / Day Trade em Renda Variável\n");
        }
        //Atividade Rural preenchida ?
        if (!dec.getAtividadeRural().isVazio()) {
            mensagem.append("- Atividade Rural\n");
        }
        //Ganhos de Capital preenchida ?
        if (!dec.getGCAP().getIds().itens().isEmpty()) {
            mensagem.append("- Ganhos de Capital\n");
        }
        
        return mensagem;
        
    }
    
    /**
     * Each limit is exceeded only above 100, so exactly 100 items still passes.
     */
    private StringBuilder validarLimites(DeclaracaoIRPF dec) {
        
        StringBuilder mensagem = new StringBuilder();
        
        //Quantidade de dependentes maior que 100 ?
        if (dec.getDependentes().itens().size() > LIMITE_DEPENDENTES) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.limite_excedido.dependentes", 
                    new String[]{String.valueOf(LIMITE_DEPENDENTES)}));
        }
        //Quantidade de alimentandos maior que 100 ?
        if (dec.getAlimentandos().itens().size() > LIMITE_ALIMENTANDOS) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.limite_excedido.alimentandos", 
                    new String[]{String.valueOf(LIMITE_ALIMENTANDOS)}));
        }
        //Quantidade de fontes pagadoras de rendimento maior de que 100 ?
        if ((dec.getRendPJ().getColecaoRendPJTitular().itens().size() + dec.getRendPJ().getColecaoRendPJDependente().itens().size()) > LIMITE_RENDIMENTOS) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.limite_excedido.rendimentos", 
                    new String[]{String.valueOf(LIMITE_RENDIMENTOS)}));
        }
        //Quantidade de pagamentos maior que 100 ?
        if (dec.getPagamentos().itens().size() > LIMITE_PAGAMENTOS) {
            mensagem.append(MensagemUtil.getMensagem("nuvem.erro.salvar.limite_excedido.pagamentos", 
                    new String[]{String.valueOf(LIMITE_PAGAMENTOS)}));
        }
        
        return mensagem;
        
    }
    
    /*
     * Gera o indicativo da existencia de pendencias da declaracao salva na nuvem.
     * Consideram-se apenas as pendencias de severidade 3 ou 5, exceto as dos campos
     * "Débito automático" e "Banco"; havendo alguma, o indicativo de pendencia e definido como SIM.
     */
    private void gerarIndicativoPendencias() {
        
        DeclaracaoIRPF dec = ControladorGui.getDemonstrativoAberto();
        List<Pendencia> pendencias = FabricaUtilitarios.verificarPendencias(dec);
        Iterator<Pendencia> itPendencia = pendencias.iterator();
        while(itPendencia.hasNext()){
        	Pendencia p = itPendencia.next();
        	// Removing through the iterator keeps the loop valid while filtering the list in
        	// place.
        	if(((p.getSeveridade() != 3) && (p.getSeveridade() != 5)) || 
        		p.getCampoInformacao().getNomeCampo().equals("Débito automático") || p.getCampoInformacao().getNomeCampo().equals("Banco")){	
        					itPendencia.remove();
        	}
        }
        // atualiza o indicador de pendencia de acordo com a regra acima
        dec.getIdentificadorDeclaracao().getInPendencia().setConteudo((pendencias.isEmpty() ? Logico.NAO : Logico.SIM));
        
        
    }
    
    @Override
    public boolean isDesabilitadoVersaoBeta() {
        return true;
    }
    
    @Override
    public boolean isFecharDemonstrativoExigido() {
        // In read-only mode no confirmation to close is requested; otherwise only recovery
        // requires closing the open declaration.
        if (ControladorGui.isReadOnly()) {
            return false;
        }
        return !salvar;
    }
    
    @Override
    protected boolean podeExecutarEmReadOnly() {
        return false;        
    }
}
