/*
 * Finds token driver libraries for the current operating system, records each in a configuration
 * file in a hidden folder under the user's home, then opens a certificate-selection dialog.
 * configurarTokens reads a JSON list of name/library pairs from a classpath resource chosen by OS.
 * It collects the library paths already named in existing .cfg files in that folder. It then
 * writes a new token_config_<number>.cfg for each listed library that exists on disk and is not
 * yet recorded. selecionarCertificado uses the CAPI container on Windows; elsewhere it first runs
 * configurarTokens and then points the PKCS11 container at the same folder, so the files exist
 * before the dialog reads them.
 */
package serpro.ppgd.irpf.util.certificadodigital;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import jsignnet.aplicacao.JSignNet;
import jsignnet.aplicacao.LeitorCertificados;
import jsignnet.crypto.FiltroICP;
import jsignnet.crypto.X509CertificadoWrapper;
import jsignnet.gui.ConfiguradorContainers;
import jsignnet.gui.DialogoCertificados;

import org.apache.commons.io.FileUtils;

import serpro.ppgd.irpf.gui.ControladorGui;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

public class TokenUtil {
    
    public static void main(String[] args) {}

    /**
     * Together with the folder name below, this must match the path that selecionarCertificado
     * rebuilds from literals, or the PKCS11 container would look in a different folder.
     */
    protected final String CONFIG_FILES_DIRECTORY_PATH = System.getProperty("user.home");    
    protected final String CONFIG_FILES_DIRECTORY_NAME = ".receitanet";
    protected final String PROPERTIE_NAME_LIBRARY = "library";
    protected final String PROPERTIE_NAME_NAME = "name";
    protected final String CONFIG_FILE_EXT = ".cfg";
    protected final String CONFIG_FILE_PREFIX = "token_config_";
    protected final String CONFIG_FILE_DESC = "#Gerado automaticamente pelo PGD IRPF\n";
    
    public void configurarTokens() {

            //GSON para carregar as configurações dos drivers
            Gson g = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TokenDriverConfig objects rather than plain maps.
            Type type = new TypeToken<ArrayList<TokenDriverConfig>>(){}.getType();
            List<TokenDriverConfig> configs = null;
            String configsFileName = null;
                        
            UtilitariosArquivo.getPathLib();

            // On a system that matches none of the three checks, configsFileName stays null.
            if (FabricaUtilitarios.isWindows()) {
                configsFileName = "tokens-windows.config";
            } else if (FabricaUtilitarios.isMac()) {
                configsFileName = "tokens-mac.config";
            } else if (FabricaUtilitarios.isLinux()) {
                configsFileName = "tokens-linux.config";
            }

            InputStream configsFileIS = this.getClass().getClassLoader().getResourceAsStream(configsFileName);
            
            // If the resource is absent, configs stays null and no files are written, but existing
            // files are still scanned below.
            if(configsFileIS != null) {
                
                /*Carregar através de InputStream*/
                try ( Reader reader = new InputStreamReader(configsFileIS)) {
                    System.out.println("Lendo arquivo de configuracao de tokens: " + configsFileName);
                    // Gson returns null for an empty stream, which the null check before the write
                    // loop also covers.
                    configs = g.fromJson(reader, type);
                } catch (IOException ex) {
                    LogPPGD.erro(ex.getMessage());
                }
            }                               
            
            //Local para armazenar os arquivos de configuração dos tokens
            File tokensConfigFilesDirectory = new File(this.CONFIG_FILES_DIRECTORY_PATH, this.CONFIG_FILES_DIRECTORY_NAME);            
            
            // listFiles returns null when the folder does not exist yet, for example on a first
            // run, hence the null check below.
            File[] preConfigFiles = tokensConfigFilesDirectory.listFiles(new FileFilter() {
                
                @Override
                public boolean accept(File pathname) {
                    
                    if(pathname.isFile() &&
                            pathname.getName().endsWith(CONFIG_FILE_EXT)) {
                        return true;
                    }
                    
                    return false;
                    
                }
            });
            
            //Lista com o local dos drivers já configurados
            ArrayList<File> preConfigDrivers = new ArrayList<>();
                        
            if(preConfigFiles != null) {
                
                for (File preConfigFile : preConfigFiles) {

                    Properties propriedades = new Properties();

                    try {
                        //Carregar arquivo de configuração
                        propriedades.load(new FileInputStream(preConfigFile));

                        // Reads back the library key that the write loop stores, so a driver
                        // configured on an earlier run is not written again.
                        String preConfigDriver = propriedades.getProperty(PROPERTIE_NAME_LIBRARY);
                        
                        if(preConfigDriver != null && preConfigDriver.isEmpty() == false) {
                            // Paths are later compared with File.equals, which compares path text,
                            // so the same driver written with a different path string counts as
                            // not configured.
                            preConfigDrivers.add(new File(preConfigDriver));
                        }
                        
                    } catch (IOException ex) {
                        LogPPGD.erro(ex.getMessage());
                    }
                }
                
            }
            
            if(configs != null) {

                //Para gerar nomes distintos para os arquivos de configuração
                long time = new Date().getTime();

                for (TokenDriverConfig config : configs) {

                    // An entry with no library value makes the File constructor throw
                    // NullPointerException, which ends the whole method.
                    File driveFile = new File(config.getLibrary());

                    //Validar a existencia dos drivers no SO
                    if (driveFile.isFile() && preConfigDrivers.contains(driveFile) == false) {

                        System.out.println("Driver localizado: " + driveFile.getAbsolutePath());

                        //Preparar o arquivo de configuração do driver
                        File arqConfig = new File(tokensConfigFilesDirectory, CONFIG_FILE_PREFIX + time + CONFIG_FILE_EXT);

                        // The leading text starts with #, so Properties.load treats it as a
                        // comment when the file is scanned again later.
                        String strConfig = CONFIG_FILE_DESC + "\n\n"
                                + PROPERTIE_NAME_NAME + "=" + config.getName() + "\n"
                                + PROPERTIE_NAME_LIBRARY + "=" + config.getLibrary();

                        System.out.println("Criando arquivo de configuracao: " + arqConfig.getAbsolutePath());

                        try {
                            //Gravar arquivo
                            FileUtils.writeStringToFile(arqConfig, strConfig);
                        } catch (IOException ex) {
                            LogPPGD.erro(ex.getMessage());
                        }

                        // The counter advances only after a written file, so skipped drivers do
                        // not use up numbers.
                        time++;//Aumentar o time para não gravar um arquivo no mesmo milesimo de segundo

                    }
                }
            }
    }
    
    /**
     * Gson fills the name and library fields directly from JSON keys of the same names; the
     * setters are not needed for that.
     */
    public class TokenDriverConfig {

        /**
         * Nome alternativo do driver
         */
        private String name;

        /**
         * Caminho do arquivo do driver
         */
        private String library;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLibrary() {
            return library;
        }

        public void setLibrary(String library) {
            this.library = library;
        }
    }
    
    /**
     * Returns the certificate chosen in the dialog, or null if showing or reading the dialog
     * throws.
     */
    public X509CertificadoWrapper selecionarCertificado() {
        
        DialogoCertificados dialogo = new DialogoCertificados(ControladorGui.getJanelaPrincipal());
        LeitorCertificados leitorCertificados = JSignNet.getLeitorCertificados();

        ConfiguradorContainers configurador = new ConfiguradorContainers(leitorCertificados);
                
        // Only certificates that pass the FiltroICP singleton are offered in the dialog.
        configurador.setFiltro(FiltroICP.singleton());
        configurador.setDialogoPai(dialogo);

        if (FabricaUtilitarios.isWindows()) {
            configurador.adicionaContainer(ConfiguradorContainers.CAPI);         
        } else {

            // Must run before the container path is set, so that drivers found now are configured
            // before the dialog lists certificates.
            this.configurarTokens();
            String path = new File(new File(System.getProperty("user.home")), ".receitanet").getAbsolutePath();
            configurador.setPathContainerPKCS11(path);        
            configurador.adicionaContainer(ConfiguradorContainers.PKCS11);
            
        }
        
        dialogo.setLocationRelativeTo(null);
        dialogo.setConfigurador(configurador);
        X509CertificadoWrapper cert = null;
        
        try {
            dialogo.setVisible(true);
            // The selection is read only after setVisible returns.
            cert = dialogo.getCertificadoSelecionado();
            dialogo.dispose();
        } catch (Exception ex) {           
            // Any exception here skips dispose and leaves cert null for the caller.
            LogPPGD.erro(ex.getMessage());
        }  
        
        return cert;
    }
}
