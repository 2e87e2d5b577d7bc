// Stand-in for the modem's USB storage share: the stick that the modem shares on the LAN over SMB, a
// part of the modem stand-in (a device, not rebuilt). The jfileserver library serves it on the stand-in's
// address and port 445, where the app's SMB client connects, as share "usb" over a folder of its own
// that holds the stick's files; guests may read it, as on the modem. jfileserver 1.4.0 misreads the
// share list request when the server's address has an even number of characters (127.44.44.44): the
// list of shares then comes back empty, so a stand-in whose share is listed takes an odd one (127.44.44.5).
package standin

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.EnumSet
import org.filesys.server.SrvSession
import org.filesys.server.auth.ClientInfo
import org.filesys.server.auth.ISMBAuthenticator
import org.filesys.server.auth.LocalAuthenticator
import org.filesys.server.auth.UserAccountList
import org.filesys.server.auth.acl.DefaultAccessControlManager
import org.filesys.server.config.CoreServerConfigSection
import org.filesys.server.config.GlobalConfigSection
import org.filesys.server.config.SecurityConfigSection
import org.filesys.server.config.ServerConfiguration
import org.filesys.server.filesys.DiskDeviceContext
import org.filesys.server.filesys.DiskSharedDevice
import org.filesys.server.filesys.FilesystemsConfigSection
import org.filesys.smb.server.SMBConfigSection
import org.filesys.smb.server.SMBServer
import org.filesys.smb.server.SMBSrvSession
import org.filesys.smb.server.disk.original.JavaFileDiskDriver
import org.springframework.extensions.config.element.GenericConfigElement

class UsbShare(private val address: String, files: Map<String, String>) : AutoCloseable {

    /** The stick's folder: each file of [files] (a path under the stick, its text). */
    val folder: File = Files.createTempDirectory("usb-share").toFile().apply {
        files.forEach { (path, text) -> File(this, path).apply { parentFile.mkdirs() }.writeText(text) }
    }

    private val config = ServerConfiguration("MODEM")
    private var server: SMBServer? = null

    fun start(): UsbShare {
        CoreServerConfigSection(config).apply {
            setMemoryPool(intArrayOf(256, 4096, 16384, 66000), intArrayOf(4, 4, 2, 2), intArrayOf(50, 50, 20, 20))
            setThreadPool(2, 4)
        }
        GlobalConfigSection(config)
        val security = SecurityConfigSection(config).apply {
            setAccessControlManager(DefaultAccessControlManager().apply { initialize(config, GenericConfigElement("aclManager")) })
            setUserAccounts(UserAccountList())
        }
        val driver = JavaFileDiskDriver()
        val params = GenericConfigElement("driver").apply {
            addChild(GenericConfigElement("LocalPath").apply { value = folder.absolutePath })
        }
        val context = (driver.createContext(SHARE, params) as DiskDeviceContext).apply {
            setShareName(SHARE)
            setConfigurationParameters(params)
            enableChangeHandler(false)
        }
        val share = DiskSharedDevice(SHARE, driver, context).apply {
            setConfiguration(config)
            setAccessControlList(security.globalAccessControls)
        }
        context.startFilesystem(share)
        FilesystemsConfigSection(config).addShare(share)
        SMBConfigSection(config).apply {
            setServerName("MODEM")
            setDomainName("WORKGROUP")
            setNetBIOSSMB(false)
            setTcpipSMB(true)
            setTcpipSMBPort(SMB_PORT)
            setSMBBindAddress(InetAddress.getByName(address))
            setSessionDebugFlags(EnumSet.noneOf(SMBSrvSession.Dbg::class.java))
            setAuthenticator(object : LocalAuthenticator() {
                // Guests read the stick, as the modem lets them.
                override fun authenticateUser(client: ClientInfo, sess: SrvSession<*>, alg: ISMBAuthenticator.PasswordAlgorithm) =
                    ISMBAuthenticator.AuthStatus.AUTHENTICATED
            }.apply {
                setAllowGuest(true)
                setAccessMode(ISMBAuthenticator.AuthMode.USER)
                initialize(config, GenericConfigElement("authenticator"))
            })
        }
        server = SMBServer(config).also { config.addServer(it); it.startServer() }
        return this
    }

    override fun close() {
        server?.shutdownServer(false)
        folder.deleteRecursively()
        // The server's thread lets its port go a moment later; a share started next at this address (the start's) binds it then.
        repeat(50) { if (runCatching { ServerSocket().use { it.reuseAddress = true; it.bind(InetSocketAddress(address, SMB_PORT)) } }.isSuccess) return; Thread.sleep(100) }
    }

    companion object {
        const val SHARE = "usb"
        const val SMB_PORT = 445
    }
}
