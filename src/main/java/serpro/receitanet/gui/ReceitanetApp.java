package serpro.receitanet.gui;

public class ReceitanetApp {
    
    /**
     * Classe principal GUI Apresentacao
     * @param args argumentos da linha de comando; "-ajuda" abre a ajuda em vez da janela
     */
    public static void main(String [] args)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException, javax.swing.UnsupportedLookAndFeelException {
        // The look and feel is set before any window or help view is created, so every component
        // is built with the system look.
        javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        if (args.length == 1 && args[0].equals("-ajuda")) {
            o.a(null, serpro.receitanet.r.b("apresentacao.url.ajuda"));
        } else {
            // The window is started on the Swing event thread through invokeLater. Any argument
            // other than a lone "-ajuda" opens the window.
            javax.swing.SwingUtilities.invokeLater(new z());
        }
    }
}
