package app.repository;

import sc.b_2;
import sc.q_2;

public interface AttachmentRepository {

    /**
     * reset returns b_2 here, while Resettable.reset returns void. A class cannot implement both
     * interfaces.
     */
    b_2 reset();

    q_2 load(String apiKey);
}
