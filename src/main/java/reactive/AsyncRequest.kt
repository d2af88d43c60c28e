package reactive

/** A login request's answer (the login presenters' createLoginSingle): a single Result. */
typealias AsyncRequest = sc.q_2<result.Result>
