/*
 * Stands in for the chip of an electronic passport (ICAO 9303), which this machine lacks. It answers
 * a reader's commands (APDUs) as such a chip does: the passport application is selected, its files
 * stay closed until Basic Access Control with the keys from the printed MRZ (document number, dates
 * of birth and expiry) has passed, then they are read over secure messaging (3DES, retail MAC).
 * It holds EF.COM, DG1 (the MRZ of its holder), DG2 (the holder's portrait) and EF.SOD (their
 * hashes, signed by a document signer key of its own), made with jmrtd's LDS classes. It has no EF.CardAccess, so readers use BAC.
 * A chip taken away from the phone answers no more commands.
 */
package device;

import net.sf.scuba.data.Gender;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInPassportChip {

    private static final byte[] APPLICATION = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 0x01};
    private static final short EF_COM = 0x011E, EF_DG1 = 0x0101, EF_DG2 = 0x0102, EF_SOD = 0x011D;

    private final Map<Short, byte[]> files = new HashMap<>();
    private final byte[] keySeed;
    private final SecureRandom random = new SecureRandom();
    private boolean applicationSelected, present = true;
    private byte[] challenge, sessionEnc, sessionMac, ssc, selected;

    /**
     * A passport of the holder: document number, dates as YYMMDD, the issuing state (ICAO code,
     * e.g. "D"), names as printed, gender "M" or "F", and the portrait (a JPEG picture).
     */
    public StandInPassportChip(String documentNumber, String dateOfBirth, String dateOfExpiry, String issuingState,
                               String surname, String givenNames, String gender, byte[] portrait) {
        try {
            MRZInfo mrz = new MRZInfo("P<", issuingState, surname.toUpperCase(), givenNames.toUpperCase(), documentNumber,
                    issuingState, dateOfBirth, gender.equals("F") ? Gender.FEMALE : Gender.MALE, dateOfExpiry, "");
            byte[] dg1 = new DG1File(mrz).getEncoded();
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new ByteArrayInputStream(portrait));
            FaceImageInfo face = new FaceImageInfo(mrz.getGender(), FaceImageInfo.EyeColor.UNSPECIFIED, 0, FaceImageInfo.HAIR_COLOR_UNSPECIFIED,
                    0, new int[3], new int[3], FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                    FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0, new FaceImageInfo.FeaturePoint[0], picture.getWidth(),
                    picture.getHeight(), new ByteArrayInputStream(portrait), portrait.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
            byte[] dg2 = new DG2File(java.util.List.of(new FaceInfo(java.util.List.of(face)))).getEncoded();
            byte[] com = new COMFile("1.7", "4.0.0", new int[]{0x61, 0x75}).getEncoded();
            Map<Integer, byte[]> hashes = new HashMap<>();
            hashes.put(1, MessageDigest.getInstance("SHA-256").digest(dg1));
            hashes.put(2, MessageDigest.getInstance("SHA-256").digest(dg2));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair signer = generator.generateKeyPair();
            byte[] sod = new SODFile("SHA-256", "SHA256withRSA", hashes, signer.getPrivate(), certificate(signer, issuingState)).getEncoded();
            files.put(EF_COM, com);
            files.put(EF_DG1, dg1);
            files.put(EF_DG2, dg2);
            files.put(EF_SOD, sod);
            keySeed = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(
                    (field(documentNumber, 9) + digit(field(documentNumber, 9)) + dateOfBirth + digit(dateOfBirth)
                            + dateOfExpiry + digit(dateOfExpiry)).getBytes("US-ASCII")), 16);
        } catch (Exception e) {
            throw new IllegalStateException("passport could not be made", e);
        }
    }

    /** The chip leaves the phone's field: it answers nothing from now on. */
    public void takeAway() {
        present = false;
    }

    /** Answers one command APDU with its response APDU (data and status word). */
    public synchronized byte[] transceive(byte[] apdu) throws IOException {
        // A chip that is gone gives a plain IOException here, not the TagLostException subclass
        // that IsoDep throws on a device. A catch for TagLostException therefore does not see it.
        if (!present)
            throw new IOException("Tag was lost.");
        try {
            if ((apdu[0] & 0x0C) == 0x0C)
                return secure(apdu);
            return plain(apdu);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private byte[] plain(byte[] apdu) throws java.security.GeneralSecurityException {
        int ins = apdu[1] & 0xff;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xff)) : new byte[0];
        if (ins == 0xA4 && (apdu[2] & 0xff) == 0x04) {
            applicationSelected = Arrays.equals(data, APPLICATION);
            return status(applicationSelected ? 0x9000 : 0x6A82);
        }
        if (ins == 0xA4)
            return status(data.length == 2 && fid(data) == 0x3F00 ? 0x9000 : applicationSelected ? 0x6982 : 0x6A82);
        if (ins == 0x84 && applicationSelected) {
            challenge = new byte[8];
            random.nextBytes(challenge);
            return concat(challenge, status(0x9000));
        }
        if (ins == 0x82 && challenge != null && data.length == 40)
            return authenticate(data);
        return status(applicationSelected ? 0x6982 : 0x6D00);
    }

    /** EXTERNAL AUTHENTICATE of BAC: checks the reader's cryptogram, answers with its own, starts secure messaging. */
    private byte[] authenticate(byte[] data) throws java.security.GeneralSecurityException {
        byte[] enc = derive(keySeed, 1), mac = derive(keySeed, 2);
        byte[] cryptogram = Arrays.copyOf(data, 32);
        if (!Arrays.equals(mac(mac, pad(cryptogram)), Arrays.copyOfRange(data, 32, 40)))
            return status(0x6300);
        byte[] plain = des3(Cipher.DECRYPT_MODE, enc, cryptogram);
        byte[] readerRandom = Arrays.copyOf(plain, 8), keyReader = Arrays.copyOfRange(plain, 16, 32);
        if (!Arrays.equals(Arrays.copyOfRange(plain, 8, 16), challenge))
            return status(0x6300);
        byte[] keyChip = new byte[16];
        random.nextBytes(keyChip);
        byte[] answer = des3(Cipher.ENCRYPT_MODE, enc, concat(challenge, readerRandom, keyChip));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++)
            seed[i] = (byte) (keyReader[i] ^ keyChip[i]);
        sessionEnc = derive(seed, 1);
        sessionMac = derive(seed, 2);
        ssc = concat(Arrays.copyOfRange(challenge, 4, 8), Arrays.copyOfRange(readerRandom, 4, 8));
        challenge = null;
        return concat(answer, mac(mac, pad(answer)), status(0x9000));
    }

    /** A command under secure messaging: its MAC checked, its data decrypted, the answer protected alike. */
    private byte[] secure(byte[] apdu) throws java.security.GeneralSecurityException {
        if (sessionMac == null)
            return status(0x6988);
        increment();
        int end = 5 + (apdu[4] & 0xff), i = 5;
        byte[] command = null, macInput = null, mac = null;
        int le = -1;
        ByteArrayOutputStream objects = new ByteArrayOutputStream();
        while (i < end) {
            int tag = apdu[i] & 0xff, length = apdu[i + 1] & 0xff, offset = 2;
            if (length == 0x81) {
                length = apdu[i + 2] & 0xff;
                offset = 3;
            }
            byte[] value = Arrays.copyOfRange(apdu, i + offset, i + offset + length);
            if (tag == 0x8E)
                mac = value;
            else {
                objects.write(apdu, i, offset + length);
                if (tag == 0x87)
                    command = unpad(des3(Cipher.DECRYPT_MODE, sessionEnc, Arrays.copyOfRange(value, 1, value.length)));
                else if (tag == 0x97)
                    le = value[0] & 0xff;
            }
            i += offset + length;
        }
        macInput = concat(ssc, pad(new byte[]{(byte) (apdu[0] | 0x0C), apdu[1], apdu[2], apdu[3]}), objects.toByteArray());
        if (mac == null || !Arrays.equals(mac, mac(sessionMac, pad(macInput)))) {
            sessionMac = null;
            return status(0x6988);
        }
        int ins = apdu[1] & 0xff;
        byte[] data = new byte[0];
        int sw;
        if (ins == 0xA4) {
            short fid = command != null && command.length == 2 ? fid(command) : -1;
            selected = files.get(fid);
            sw = selected != null ? 0x9000 : 0x6A82;
        } else if (ins == 0xB0 && selected != null) {
            int offset = ((apdu[2] & 0x7f) << 8) | (apdu[3] & 0xff);
            if (offset > selected.length)
                sw = 0x6B00;
            else {
                data = Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + (le <= 0 ? 256 : le)));
                sw = 0x9000;
            }
        } else
            sw = ins == 0xB0 ? 0x6986 : 0x6D00;
        increment();
        byte[] encrypted = data.length == 0 ? new byte[0]
                : object(0x87, concat(new byte[]{1}, des3(Cipher.ENCRYPT_MODE, sessionEnc, pad(data))));
        byte[] statusObject = object(0x99, new byte[]{(byte) (sw >> 8), (byte) sw});
        byte[] answerMac = mac(sessionMac, pad(concat(ssc, encrypted, statusObject)));
        return concat(encrypted, statusObject, object(0x8E, answerMac), status(sw));
    }

    private void increment() {
        for (int i = ssc.length - 1; i >= 0; i--)
            if (++ssc[i] != 0)
                break;
    }

    /** A self-signed document signer certificate for the issuing state. */
    private static X509Certificate certificate(KeyPair keys, String state) throws Exception {
        // The document signer signs its own certificate here. A real passport's document signer
        // certificate is issued by its state's country signing CA, so this one has no CSCA above
        // it to chain to.
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        X500Name name = new X500Name("C=" + (state.length() == 2 ? state : "DE") + ",CN=Document Signer");
        tbs.setSerialNumber(new ASN1Integer(BigInteger.ONE));
        tbs.setSignature(algorithm);
        tbs.setIssuer(name);
        tbs.setSubject(name);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86_400_000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 3650L * 86_400_000L)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        byte[] toBeSigned = tbs.generateTBSCertificate().getEncoded();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(toBeSigned);
        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(tbs.generateTBSCertificate());
        certificate.add(algorithm);
        certificate.add(new DERBitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(new DERSequence(certificate).getEncoded()));
    }

    /** A 3DES key (K1 K2 K1) from the seed and the counter (1 for encryption, 2 for the MAC). */
    private static byte[] derive(byte[] seed, int counter) throws java.security.GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(concat(seed, new byte[]{0, 0, 0, (byte) counter}));
        return concat(Arrays.copyOf(hash, 16), Arrays.copyOf(hash, 8));
    }

    private static byte[] des3(int mode, byte[] key, byte[] data) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO 9797-1 MAC algorithm 3 (retail MAC) over padded data. */
    private static byte[] mac(byte[] key, byte[] data) throws java.security.GeneralSecurityException {
        Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
        byte[] chained = des.doFinal(data);
        byte[] last = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
        Cipher single = Cipher.getInstance("DES/ECB/NoPadding");
        single.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
        last = single.doFinal(last);
        single.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
        return single.doFinal(last);
    }

    /** ISO 9797-1 padding method 2: 80, then zeros to a whole block. */
    private static byte[] pad(byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(byte[] data) {
        int end = data.length - 1;
        while (end > 0 && data[end] == 0)
            end--;
        return Arrays.copyOf(data, end);
    }

    private static byte[] object(int tag, byte[] value) {
        byte[] length = value.length < 0x80 ? new byte[]{(byte) value.length} : new byte[]{(byte) 0x81, (byte) value.length};
        return concat(new byte[]{(byte) tag}, length, value);
    }

    private static short fid(byte[] data) {
        return (short) (((data[0] & 0xff) << 8) | (data[1] & 0xff));
    }

    private static byte[] status(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part, 0, part.length);
        return out.toByteArray();
    }

    private static String field(String value, int length) {
        StringBuilder padded = new StringBuilder(value.toUpperCase());
        while (padded.length() < length)
            padded.append('<');
        return padded.toString();
    }

    /** The MRZ check digit: weights 7, 3, 1; digits as themselves, letters from 10, filler 0. */
    private static char digit(String text) {
        int[] weights = {7, 3, 1};
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int value = Character.isDigit(c) ? c - '0' : Character.isLetter(c) ? c - 'A' + 10 : 0;
            sum += value * weights[i % 3];
        }
        return (char) ('0' + sum % 10);
    }
}
