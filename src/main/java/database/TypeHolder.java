/*
 * Keeps one process-wide ClassSet. getInstance lazily creates the single holder, and callers store
 * and read the set through it; getClassSet returns null until setClassSet has been called.
 */
package database;

public class TypeHolder {
    private static TypeHolder instance;

    private ClassSet classSet;

    public static TypeHolder getInstance() {
        if(instance == null) {
            instance = new TypeHolder();
        }

        return instance;
    }


    public ClassSet getClassSet() {
        return classSet;
    }

    public void setClassSet(ClassSet classSet) {
        this.classSet = classSet;
    }

    /**
     * An inner, non-static class, so a set is built from a holder instance, as in
     * getInstance().new ClassSet(...).
     */
    public class ClassSet {
        final Class <?> first;
        final Class<?> second;
        final Class<?> third;
        final int index;

        public ClassSet(Class<?> first, Class<?> second, Class<?> third, int index) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.index = index;
        }

        public int getIndex() {
            return  index;
        }

        /**
         * Returns first for true and second for false; third is only reached through getThird.
         */
        public Class<?> select(boolean b) {
            if (b) {
                return first;
            } else {
                return second;
            }
        }

        public Class<?> getThird() {
            return third;
        }
    }

}
