package device;

import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/** The phone's NFC reader: commands to an ISO-DEP tag go to the chip held to the phone. */
@Implements(IsoDep.class)
public class NfcOnDevice extends ShadowIsoDep {

    /** The chip in the phone's field, or none. */
    public static StandInPassportChip held;

    @Implementation
    @Override
    protected byte[] transceive(byte[] command) throws IOException {
        if (held == null)
            throw new IOException("Tag was lost.");
        return held.transceive(command);
    }
}
