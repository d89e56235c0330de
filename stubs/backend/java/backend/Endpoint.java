// Stand-in for one method of the app backend (e.g. "user/login").
package backend;

/**
 * Turns the parameters of one request into the answer the app reads.
 */
interface Endpoint {
    Answer handle(Call call);
}
