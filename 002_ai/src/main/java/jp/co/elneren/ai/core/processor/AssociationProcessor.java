/*
 * Creates at most one association per ordered pair of nerves: associate searches the first nerve's
 * association list for a link to the second and builds an AssociationImpl only when none is found,
 * with the check and the creation done under one class-level lock.
 */
package jp.co.elneren.ai.core.processor;

import java.util.List;

import jp.co.elneren.ai.core.association.AssociationIF;
import jp.co.elneren.ai.core.association.AssociationImpl;
import jp.co.elneren.ai.core.nerve.NerveIF;

public class AssociationProcessor
{

    public static void associateSelf(NerveIF nerve)
    {
        AssociationProcessor.associate(nerve, nerve);
    }

    public static void associate(NerveIF nerve, NerveIF target)
    {
        AssociationIF association = null;
        // Holding the AssociationImpl class lock across both lookup and construction keeps two
        // threads from each finding no link and each creating one for the same pair.
        synchronized (AssociationImpl.class)
        {
            if ((association = AssociationProcessor.findAssociation(nerve, target)) == null)
            {
                new AssociationImpl(nerve, target);
            }
        }
    }

    /**
     *
     * nerve1と、nerve2を結び付ける関連付けがすでに存在すれば
     * Associationのインスタンスを返します。
     *
     */
    private static AssociationIF findAssociation(NerveIF nerve1, NerveIF nerve2)
    {
        List<AssociationIF> associationList = nerve1.getAssociationList();
        synchronized (associationList)
        {
            for (AssociationIF association : associationList)
            {
                if (association.getReverseNerve(nerve1).equals(nerve2))
                {
                    return association;
                }
            }
            return null;
        }
    }
}
