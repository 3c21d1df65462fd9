/*
 * Serves a fixed list of twenty-two documents and an empty file body. Every entry is a sick-leave
 * document with the flag false, stamped with the time getDocuments runs and tied to the first
 * profile from ProfileMock. Both methods deliver through Server.call without reading any input.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.documents.endpoints.GetDocument;
import ch.privirix.threesixty.app.api.documents.endpoints.GetDocuments;
import ch.privirix.threesixty.app.models.documents.Document;
import ch.privirix.threesixty.app.models.profiles.Profile;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DocumentsMock {
    public static void getDocuments(final GetDocuments.Callback callback) {
        // Each new DateTime() reads the clock at construction. The 22 timestamps are therefore
        // taken while this method runs and may differ slightly; they are not refreshed when
        // success fires.
        final List<Document> documents = new ArrayList<>();

        // Id 1 is the only entry with a very long file name. From id 2 on, even ids use
        // sickLeave.pdf and odd ids use test.pdf. ProfileMock.profiles() is called again for each
        // entry and must hold at least one element; its element type needs the Profile cast.
        documents.add(new Document("1", "tedddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddst.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("2", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("3", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("4", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("5", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("6", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("7", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("8", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("9", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("10", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("11", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("12", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("13", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("14", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("15", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("16", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("17", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("18", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("19", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("20", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("21", "test.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));
        documents.add(new Document("22", "sickLeave.pdf", new DateTime(), (Profile) ProfileMock.profiles().get(0), Document.Type.SICK_LEAVE, false));

        // All 22 entries are added before the lambda captures the list, so success sees the
        // complete list.
        Server.call(() -> callback.success(documents), 0.5f);
    }

    public static void getDocument(final GetDocument.Callback callback) {
        // Takes no request and always delivers a zero-length byte array, so a reader of the result
        // gets an empty body.
        Server.call(() -> callback.success(new byte[0]), 0.5f);
    }
}
