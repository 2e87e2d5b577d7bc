/*
 * Defines a chainable handler whose next link is always its factory, plus reset, hasMore and
 * setters for alias, level and label.
 */
package falcon.keys;

import protocol.Chainable;

public interface FalconKeyHandler
    extends Chainable
{
    void reset();

    @Override
    default Chainable next()
    {
        return getFactory();
    }

    boolean hasMore();

    FactoryLink getFactory();

    void setAlias(String alias);

    void setLevel(int level);

    void setLabel(String val);
}
