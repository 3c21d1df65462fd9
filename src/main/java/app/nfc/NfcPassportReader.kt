/*
 * Reads an electronic passport chip over IsoDep with JMRTD and returns its data groups as Base64
 * strings in an NfcReadingResult. readPassport opens the card, tries PACE from the card access
 * file and falls back to BAC, then reads DG1, DG2, DG11, DG12, DG14, DG15, COM and SOD one after
 * another. keepAlive links the read to a delayed coroutine: it is cleared when a read starts and
 * set once all files are read, so the BAC timer closes the service only if reading has not got
 * that far. retryCount survives across calls and decides whether a failure asks for another
 * attempt or cancels.
 */
package app.nfc

import android.nfc.tech.IsoDep
import android.util.Base64
import app.logging.InternalLoggingHandler
import app.nfc.result.NfcReadingResult
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sf.scuba.smartcards.CardService
import org.jmrtd.BACKeySpec
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.PACEInfo

class NfcPassportReader(
    private val settings: GallazaSettingsV2
) {
    /**
     * Only handleReadFailure increments this; callers reset it through setRetryCount.
     */
    private var retryCount: Int = 0
    private var keepAlive = false

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun isKeepAlive(): Boolean {
        return keepAlive
    }

    fun setKeepAlive(alive: Boolean) {
        keepAlive = alive
    }

    suspend fun readPassport(
        dep: IsoDep, spec: BACKeySpec,
        loggingHandler: InternalLoggingHandler?,
        scope: CoroutineScope,
    ): NfcReadingResult {
        try {
            var isPACESupported = false
            setKeepAlive(false)
            val cardService = CardService.getInstance(dep)
            cardService.open()
            val ps = PassportService(
                cardService,
                PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                PassportService.DEFAULT_MAX_BLOCKSIZE,
                false,
                false
            )
            ps.open()
            try {
                // Any exception from reading EF.CardAccess or from doPACE is swallowed, leaving
                // isPACESupported false unless an earlier PACEInfo already succeeded.
                val cardSecurityFile = CardAccessFile(ps.getInputStream(PassportService.EF_CARD_ACCESS))
                val securityInfoCollection = cardSecurityFile.securityInfos
                for (securityInfo in securityInfoCollection) { // check is pace supported
                    if (securityInfo is PACEInfo) {
                        ps.doPACE(
                            spec,
                            securityInfo.objectIdentifier,
                            PACEInfo.toParameterSpec(securityInfo.parameterId),
                            null
                        )
                        isPACESupported = true
                    }
                }
            } catch (ce: Exception) {
            }
            // The flag tells JMRTD whether PACE was established before the passport applet is
            // selected.
            ps.sendSelectApplet(isPACESupported)
            if (!isPACESupported) { // initialize BAC
                try {
                    // Reading one byte of EF.COM tests whether the chip answers without access
                    // control; only when this throws is BAC performed.
                    ps.getInputStream(PassportService.EF_COM).read()
                } catch (e: Exception) {
                    ps.doBAC(spec)
                    // Close the connection after 20 seconds unless reading has finished
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            delay(20000)
                            if (!isKeepAlive()) {
                                ps.close()
                            }
                        }
                    }
                }
            }
            // A file that cannot be read becomes an empty string, so absent optional groups do not
            // abort the whole read.
            val dg1EncodedData = readFileBase64(ps, PassportService.EF_DG1.toShort()) ?: ""
            val dg2EncodedData = readFileBase64(ps, PassportService.EF_DG2.toShort()) ?: ""
            val dg11EncodedData = readFileBase64(ps, PassportService.EF_DG11.toShort()) ?: ""
            val dg12EncodedData = readFileBase64(ps, PassportService.EF_DG12.toShort()) ?: ""
            val dg14EncodedData = readFileBase64(ps, PassportService.EF_DG14.toShort()) ?: ""
            val dg15EncodedData = readFileBase64(ps, PassportService.EF_DG15.toShort()) ?: ""
            val commonEncodedData = readFileBase64(ps, PassportService.EF_COM.toShort()) ?: ""
            val sodEncodedData = readFileBase64(ps, PassportService.EF_SOD.toShort()) ?: ""
            // Set only after every file read returns, which stops the pending BAC timer from
            // closing the service.
            setKeepAlive(true)
            // An empty SOD counts as an incomplete read and asks for another attempt, without
            // changing retryCount.
            return if (sodEncodedData == "") {
                loggingHandler?.logEvent(
                    GallazaLoggingTypeEnum.NFCSCREEN.tag,
                    "SOD is empty",
                    settings.authToken
                )
                NfcReadingResult.NfcReadingStarted
            } else {
                NfcReadingResult.NfcReadingSucceeded(
                    dg1EncodedData, dg2EncodedData,
                    dg11EncodedData, dg12EncodedData, dg14EncodedData,
                    dg15EncodedData, commonEncodedData, sodEncodedData
                )
            }
        } catch (e: Exception) {
            // Failures while opening, selecting the applet or running BAC all end here.
            return handleReadFailure(e, loggingHandler)
        }
    }

    private fun handleReadFailure(e: Exception, loggingHandler: InternalLoggingHandler?): NfcReadingResult {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NFCSCREEN.tag,
            e.toString(),
            settings.authToken
        )
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NFCSCREEN.tag,
            e.cause.toString(),
            settings.authToken
        )
        // Starting from 0, the first five failures return NfcReadingStarted as the count rises to
        // 5, and the sixth returns NfcReadingCancelled.
        return if (retryCount < 5) {
            retryCount++
            NfcReadingResult.NfcReadingStarted
        } else {
            NfcReadingResult.NfcReadingCancelled
        }
    }

    /**
     * Returns null on any exception, such as a file the chip does not hold.
     */
    private fun readFileBase64(ps: PassportService, fs: Short): String? {
        return try {
            val inputStream = ps.getInputStream(fs)
            // Base64.DEFAULT wraps output with line breaks, so the strings span several lines.
            Base64.encodeToString(inputStream.readBytes(), Base64.DEFAULT)
        } catch (e: Exception) {
            null
        }
    }
}
