package app.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AttachmentRepository {

    /**
     * reset returns Completable here, while Resettable.reset returns void. A class cannot implement both
     * interfaces.
     */
    Completable reset();

    Single load(String apiKey);
}
