/*
 * Queue of non-null values kept as a singly linked list that begins with an empty stub node.
 * Producers append by atomically swapping the tail and then linking the previous tail to the new
 * node. The one consumer reads the node after the head stub, takes its value and makes that node
 * the new stub. The queue is empty when head and tail are the same node.
 */
package app.queue;

import queues.SimpleQueue;

import java.util.concurrent.atomic.AtomicReference;

// Linked queue that many threads may offer to while a single thread polls
public final class MpscQueue implements SimpleQueue {
   private final AtomicReference tail = new AtomicReference();
   private final AtomicReference head = new AtomicReference();

   public MpscQueue() {
      // The first stub is both head and tail, so a new queue is empty.
      MpscQueue.Node node = new MpscQueue.Node();
      this.setHead(node);
      this.exchangeTail(node);
   }

   MpscQueue.Node getHead() {
      return (MpscQueue.Node) this.head.get();
   }

   MpscQueue.Node getHeadNode() {
      return (MpscQueue.Node) this.head.get();
   }

   MpscQueue.Node getTail() {
      return (MpscQueue.Node) this.tail.get();
   }

   @Override
   public void clear() {
      while (this.poll() != null && !this.isEmpty()) {
      }
   }

   void setHead(MpscQueue.Node node) {
      this.head.lazySet(node);
   }

   MpscQueue.Node exchangeTail(MpscQueue.Node node) {
      return (MpscQueue.Node) this.tail.getAndSet(node);
   }

   @Override
   public boolean isEmpty() {
      return this.getHeadNode() == this.getTail();
   }

   @Override
   public boolean offer(Object value) {
      // Null is rejected because poll returns null to mean empty.
      if (value == null) {
         throw new NullPointerException("Null is not a valid element");
      }
      MpscQueue.Node node = new MpscQueue.Node(value);
      // getAndSet gives each producer a distinct predecessor; until setNext runs, that
      // predecessor's next stays null.
      this.exchangeTail(node).setNext(node);
      return true;
   }

   @Override
   public Object poll() {
      MpscQueue.Node current = this.getHead();
      MpscQueue.Node next = current.getNext();
      if (next != null) {
         // takeValue clears the value, so the node, now the stub, keeps no reference to it.
         Object value = next.takeValue();
         this.setHead(next);
         // Unlinking the old head leaves it with no pointer into the live list.
         current.setNext(null);
         return value;
      }
      if (current != this.getTail()) {
         // A producer has swapped the tail but not linked its node yet; wait for the link
         MpscQueue.Node linked;
         do {
            linked = current.getNext();
         } while (linked == null);
         Object value = linked.takeValue();
         this.setHead(linked);
         current.setNext(null);
         return value;
      }
      return null;
   }

   /**
    * The node's own atomic reference serves as its next pointer.
    */
   static final class Node extends AtomicReference {
      private Object value;

      Node() {
      }

      Node(Object value) {
         this.setValue(value);
      }

      public Object takeValue() {
         Object current = this.getValue();
         this.setValue(null);
         return current;
      }

      public Object getValue() {
         return this.value;
      }

      public MpscQueue.Node getNext() {
         return (MpscQueue.Node) this.get();
      }

      public void setNext(MpscQueue.Node next) {
         this.lazySet(next);
      }

      public void setValue(Object value) {
         this.value = value;
      }
   }
}
