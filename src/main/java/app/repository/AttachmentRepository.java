package app.repository;

import io.reactivex.Single;
import sc.b_2;

public interface AttachmentRepository {

    /**
     * reset returns b_2 here, while Resettable.reset returns void. A class cannot implement both
     * interfaces.
     */
    b_2 reset();

    Single load(String apiKey);
}
