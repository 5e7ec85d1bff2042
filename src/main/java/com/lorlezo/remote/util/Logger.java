/*
 * Keeps a process-wide list of planted trees and records which list positions hold LoggingTree
 * instances.
 */
package com.lorlezo.remote.util;

import android.util.SparseBooleanArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class Logger {

    static final List<Tree> trees = new CopyOnWriteArrayList<>();
    static final SparseBooleanArray debugTreeIndexes = new SparseBooleanArray();

    private static final Tree nopTree = new Tree() {
    };

    public static void plant(Tree tree) {

        // Only the private nopTree is rejected; any other tree, even one already planted, is added
        // again.
        if (tree == nopTree) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        if (tree instanceof LoggingTree) {
            // trees.size() is taken before the add, so it is the index the new tree gets; a first
            // LoggingTree is recorded under 0.
            debugTreeIndexes.append(trees.size(), true);
        }
        trees.add(tree);
    }

    public interface Tree {
    }

    public interface LoggingTree extends Tree {

    }

    public static class TaggedTree implements LoggingTree {

        private static final ThreadLocal<String> explicitTag = new ThreadLocal<>();
        /**
         * Matches a trailing dollar sign and digits, as in "MainActivity$2".
         */
        private static final Pattern anonymousClassPattern = Pattern.compile("\\$\\d+$");

        private int minLevel = 0;


        public TaggedTree() {

        }

        public TaggedTree(final int minLevel) {

            // Zero or a negative value leaves minLevel at 0.
            if (minLevel > 0) {
                this.minLevel = minLevel;
            }
        }

    }

}
