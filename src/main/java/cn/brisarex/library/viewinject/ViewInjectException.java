/*
 * Unchecked exception carrying only a message, so callers can throw it through injection code
 * without declaring it.
 */
package cn.brisarex.library.viewinject;

/**
 * 依赖注入异常
 *
 */
public class ViewInjectException extends RuntimeException {

    private static final long serialVersionUID = -3957558668444762668L;

    public ViewInjectException(final String string) {
        super(string);
    }

}
