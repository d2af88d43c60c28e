package app.repository;

import io.reactivex.Completable;
import sc.q_2;

public interface AttachmentRepository {

    /**
     * reset returns Completable here, while Resettable.reset returns void. A class cannot implement both
     * interfaces.
     */
    Completable reset();

    q_2 load(String apiKey);
}
